/*
 * Draws one fixed-size video tile for a carousel: a cropped thumbnail with a round play button
 * over its centre, the title, and a relative age label below. The thumbnail comes from the video's
 * URL when there is one, otherwise from a bundled drawable. Only the play button is clickable; it
 * hands the whole CarouselVideo back through onVideoPlay. The age label is worked out from
 * publishedAt during composition, so it reflects the time of the latest recomposition rather than
 * updating by itself.
 */
package com.dorrino.na.core.designsystem.components.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.tokens.migrateout.playButtonBackground
import com.dorrino.na.core.designsystem.util.buildThumbnailUrl
import java.time.Duration
import java.time.Instant
import kotlin.math.roundToInt

/**
 * Width is fixed at 156dp and the thumbnail area at 208dp high, so every card in a row has the
 * same footprint whatever the title length.
 */
@Composable
fun VideoCard(
    video: CarouselVideo,
    onVideoPlay: (CarouselVideo) -> Unit,
) {
    val thumbnailUrl = video.thumbnailUrl

    Column(
        modifier = Modifier.width(156.dp),
    ) {
        // Thumbnail with play button
        Box(
            modifier = Modifier
                .height(208.dp)
                .fillMaxWidth(),
        ) {
            // Thumbnail
            val modifier =
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(AppSpacing.cardCornerRadius))

            // A null thumbnailUrl falls back to the bundled drawable, and both branches share the
            // same clipped, full-size modifier so the two look alike in shape.
            if (thumbnailUrl != null) {
                AsyncImage(
                    model = buildThumbnailUrl(thumbnailUrl),
                    contentDescription = stringResource(R.string.thumbnail),
                    modifier = modifier,
                    contentScale = ContentScale.Crop,
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.thumbnail),
                    contentDescription = stringResource(R.string.thumbnail),
                    modifier = modifier,
                )
            }

            // Play button overlay
            Box(
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .size(AppSpacing.playButtonSize)
                        .clip(CircleShape)
                        .background(playButtonBackground, RectangleShape)
                        .clickable { onVideoPlay(video) },
                contentAlignment = Alignment.Center,
            ) {
                // The button box is clipped to a circle before its background and click handler,
                // so the fill and the touch ripple both stay round.
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = stringResource(R.string.play),
                    modifier = Modifier.size(AppSpacing.playIconSize),
                    tint = Color.White,
                )
            }
        }

        // Video title
        Text(
            text = video.title ?: "",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppSpacing.titleVerticalPadding),
            color = AppColors.primaryText,
            maxLines = 3,
            style = AppTypography.cardTitle,
        )

        // Time ago
        val timeAgo =
            video.publishedAt?.let { isoString ->
                if (isoString.isBlank()) return@let "n/a"

                // A null or blank publishedAt already yields "n/a"; any string Instant.parse
                // rejects, such as one without a zone offset, also yields "n/a" through the catch
                // below.
                val pubInstant =
                    try {
                        Instant.parse(isoString)
                    } catch (e: Exception) {
                        return@let "n/a"
                    }

                // Each unit is truncated separately, so 90 minutes gives minutes 90 and hours 1,
                // and the label becomes "1h ago".
                val duration = Duration.between(pubInstant, Instant.now())
                val minutes = duration.toMinutes()
                val hours = duration.toHours()
                val days = duration.toDays()

                // Ranges are checked from smallest to largest: under 60 minutes shows minutes,
                // under 24 hours shows hours, and anything longer shows whole days, so 59 minutes
                // 59 seconds gives "59m ago" and 25 hours gives "1d ago".
                when {
                    // The values are already whole numbers, so converting to Double and rounding
                    // leaves them as they are.
                    minutes < 60 -> "${minutes.toDouble().roundToInt()}m ago"
                    hours < 24 -> "${hours.toDouble().roundToInt()}h ago"
                    else -> "${days.toDouble().roundToInt()}d ago"
                }
            } ?: "n/a"

        Text(
            text = timeAgo,
            color = AppColors.secondaryText,
            style = AppTypography.caption,
        )
    }
}
