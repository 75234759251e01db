/*
 * Renders one carousel card: an image, an optional circular play overlay centred on it, and a
 * title below at the same width. All inputs are fixed constructor properties, and invoke reads
 * them directly when it composes. Tapping the image or the overlay calls onAction(articleUrl,
 * card), while tapping the title calls onPlayClick(articleUrl). The image source comes from
 * imageUrl, then fallbackImageUrl, then card.imageUrl, whichever is found first.
 */
package com.dorrino.na.core.ui.components.carousel

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.util.constants.CommonConstants
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.util.buildImageUrl
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel

/**
 * Every value the composable needs is held here, so showing different content means building a new
 * instance.
 */
class CarouselCardContent(
    val width: Float,
    val aspectRatio: Float,
    val showPlayButton: Boolean,
    val viewModel: VizbeeCustomPlayerCardViewModel,
    val video: VideoModel,
    val card: CarouselCardModel,
    val articleUrl: String,
    val context: Context,
    val onItemClick: Function1<String?, Unit>,
    val onAction: Function2<String?, CarouselCardModel, Unit>,
    val autoPlay: Boolean,
    val isFeatured: Boolean,
    val onPlayClick: Function1<String?, Unit>,
    val trailingContent: Function3<String?, String?, CarouselCardModel, Unit>,
    val imageUrl: String?,
    val fallbackImageUrl: String?,
    val title: String,
    val subtitle: String?
) {
    /**
     * As an operator, an instance can be called like a function, for example content(scope),
     * inside a composable that provides a ColumnScope.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column {
            // Box stacks its children, so the play overlay is drawn over the image rather than
            // below it.
            Box {
                AsyncImage(
                    model = if (imageUrl != null) {
                        buildImageUrl(imageUrl, false)
                    } else {
                        fallbackImageUrl ?: buildImageUrl(card.imageUrl, false)
                    },
                    contentDescription = "Primary article image",
                    modifier = Modifier
                        .width(width.dp)
                        .aspectRatio(aspectRatio)
                        .clip(RoundedCornerShape(CommonConstants.imageCornerRadius))
                        .clickable { onAction(articleUrl, card) },
                    error = painterResource(id = R.drawable.thumbnail),
                    contentScale = ContentScale.Crop
                )

                // The overlay's click handler matches the image's, so tapping it has the same
                // effect as tapping the image underneath.
                if (showPlayButton) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(CommonConstants.playButtonSize)
                            .clip(CircleShape)
                            .background(CommonConstants.playButtonBackground)
                            .clickable { onAction(articleUrl, card) },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.PlayArrow,
                            contentDescription = "Video play button",
                            modifier = Modifier.size(CommonConstants.playIconSize),
                            tint = Color.White
                        )
                    }
                }
            }
            // This column uses the same width as the image, so the title wraps at the image's
            // edge.
            Column(
                modifier = Modifier
                    .width(width.dp)
                    .padding(top = AppSpacing.cardTitleSpacing),
                verticalArrangement = Arrangement.Top
            ) {
                // Long titles are cut after three lines and end with an ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.clickable { onPlayClick(articleUrl) },
                    color = AppColors.titleText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = AppTypography.cardTitle
                )
                if (subtitle?.isNotEmpty() == true) {
                }
            }
        }
    }
}
