/*
 * Renders a vertical list of story cards, each with a thumbnail on the left and a title of up to
 * three lines on the right, and routes a tap on a card to an article, local video playback or a
 * cast player. VerticalStoryCollection works out each image's size from the ratio passed in or the
 * card's own ratio. It reads the cast connection from a Hilt-provided
 * VizbeeCustomPlayerCardViewModel when a card is tapped. When a cast session is connected,
 * navigateToVizbeePlayer fills in back-navigation fields on the VideoModel, loads it through
 * VizbeeUtils and then opens the cast player screen.
 */
package com.dorrino.na.core.ui.components.carousel

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.common.util.constants.CommonConstants
import com.dorrino.na.core.common.util.constants.ContentType
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.adaptive.LocalDeviceType
import com.dorrino.na.core.ui.adaptive.isTablet
import com.dorrino.na.core.ui.components.vizbee.VizbeeUtils
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel
import coil.compose.AsyncImage

@Composable
fun VerticalStoryCollection(
    contentCardModelItems: List<CarouselCardModel>,
    moduleName: String?,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    onOpenVizbeePlayerScreen: (VideoModel) -> Unit,
    onVideoPlay: (VideoModel?, String?) -> Unit,
    ratio: AspectRatio?,
    horizontalPadding: Dp
) {
    // The context is read here in composition because the click lambdas below cannot read
    // LocalContext themselves; it is passed to navigateToVizbeePlayer for VizbeeUtils.loadVideo.
    val context = LocalContext.current
    val deviceType = LocalDeviceType.current
    // Tablet detection only changes the height of 16:9 images; the portrait and square heights are
    // the same on every device.
    val isTablet = deviceType.isTablet()

    Column(
        verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing)
    ) {
        // Cards are emitted in list order, spaced by itemSpacing, and an empty list produces an
        // empty Column.
        contentCardModelItems.forEachIndexed { index, item ->

            val newsImageUrl = item.imageUrl ?: ""
            // This flag decides both where a tap goes and whether the play overlay is drawn.
            val isVideoContent = item.contentType == ContentType.VIDEO_TYPE
            // A keyless hiltViewModel call returns the instance scoped to the nearest
            // ViewModelStoreOwner, so every card reads the same cast state.
            val vizbeeCustomPlayerCardViewModel: VizbeeCustomPlayerCardViewModel = hiltViewModel()
            // The VideoModel is built once per item on each composition, and that one instance is
            // handed to onVideoPlay or navigateToVizbeePlayer, which writes fields into it.
            val cardDetail = item.toVideoModel()
            // A given ratio overrides the card's own; without either the image falls back to 16:9.
            val (imageRatio, imageHeight) = when (ratio) {
                // For example, ratio RATIO_16_9 on a tablet gives the 16:9 float with
                // wideImageHeightTablet, while on a phone it gives wideImageHeight. Any ratio
                // outside the three listed values takes the final else branch and gets the 12:16
                // portrait size.
                AspectRatio.RATIO_16_9 -> if (isTablet) Pair(
                    AspectRatio.RATIO_16_9.floatValue(),
                    AppSpacing.wideImageHeightTablet
                ) else Pair(
                    AspectRatio.RATIO_16_9.floatValue(),
                    AppSpacing.wideImageHeight
                )

                AspectRatio.RATIO_12_16 -> Pair(AspectRatio.RATIO_12_16.floatValue(), AppSpacing.portraitImageHeight)
                AspectRatio.RATIO_1_1 -> Pair(AspectRatio.RATIO_1_1.floatValue(), AppSpacing.squareImageHeight)
                // Only when no ratio is passed does the card's own aspectRatio decide, using the
                // same mapping as above.
                null -> when (item.aspectRatio) {
                    AspectRatio.RATIO_12_16 -> Pair(AspectRatio.RATIO_12_16.floatValue(), AppSpacing.portraitImageHeight)
                    AspectRatio.RATIO_1_1 -> Pair(AspectRatio.RATIO_1_1.floatValue(), AppSpacing.squareImageHeight)
                    AspectRatio.RATIO_16_9 -> if (isTablet) Pair(
                        AspectRatio.RATIO_16_9.floatValue(),
                        AppSpacing.wideImageHeightTablet
                    ) else Pair(
                        AspectRatio.RATIO_16_9.floatValue(),
                        AppSpacing.wideImageHeight
                    )

                    // A card with no ratio gets the phone 16:9 height even on tablets, because
                    // isTablet is not consulted in this branch.
                    null -> Pair(AspectRatio.RATIO_16_9.floatValue(), AppSpacing.wideImageHeight)
                    else -> Pair(AspectRatio.RATIO_12_16.floatValue(), AppSpacing.portraitImageHeight)
                }

                else -> Pair(AspectRatio.RATIO_12_16.floatValue(), AppSpacing.portraitImageHeight)
            }

            // Padding below minHorizontalPadding is raised to that minimum, so a caller passing
            // zero still gets the minimum inset on both sides.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (horizontalPadding < AppSpacing.minHorizontalPadding) AppSpacing.minHorizontalPadding else horizontalPadding)
                    .wrapContentHeight()
                    .clickable {
                        // Video cards go to the cast player only while a cast session is
                        // connected; otherwise they play through onVideoPlay with the module name.
                        // Non-video cards open as articles.
                        if (isVideoContent) {
                            if (vizbeeCustomPlayerCardViewModel.castState.isConnected) {
                                navigateToVizbeePlayer(
                                    isVideoContent,
                                    vizbeeCustomPlayerCardViewModel,
                                    cardDetail,
                                    item,
                                    moduleName,
                                    context,
                                    onOpenVizbeePlayerScreen
                                )
                            } else {
                                onVideoPlay(cardDetail, moduleName)
                            }
                        } else {
                            // A missing contentId is passed on as an empty string rather than
                            // skipping navigation.
                            onNavigateToArticle(item.contentId ?: "", item.title, moduleName)
                        }
                    },
                verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.rowSpacing, Alignment.Start)

                ) {

                    Box {
                        // The height is fixed and aspectRatio derives the width, so the image is
                        // imageHeight tall and imageHeight × imageRatio wide. The picture is
                        // cropped to fill that box and the thumbnail drawable is shown if loading
                        // fails.
                        AsyncImage(
                            model = newsImageUrl,
                            error = painterResource(id = R.drawable.thumbnail),
                            contentDescription = stringResource(R.string.thumbnail_image),
                            modifier = Modifier
                                .height(imageHeight)
                                .aspectRatio(imageRatio)
                                .clip(RoundedCornerShape(AppSpacing.smallSpacing)),
                            contentScale = ContentScale.Crop
                        )
                        // This centred overlay has its own click handler with the same routing as
                        // the card, so a tap on the play button does the same thing as a tap
                        // elsewhere on the card. For non-video items it has no content and no size
                        // of its own.
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clickable {
                                    if (isVideoContent) {
                                        if (vizbeeCustomPlayerCardViewModel.castState.isConnected) {
                                            navigateToVizbeePlayer(
                                                isVideoContent,
                                                vizbeeCustomPlayerCardViewModel,
                                                cardDetail,
                                                item,
                                                moduleName,
                                                context,
                                                onOpenVizbeePlayerScreen
                                            )
                                        } else {
                                            onVideoPlay(cardDetail, moduleName)
                                        }
                                    } else {
                                        onNavigateToArticle(item.contentId ?: "", item.title, moduleName)
                                    }
                                }
                        ) {
                            // The play button is drawn only for video cards, as a circle of
                            // playButtonSize clipped from the rectangular background.
                            if (isVideoContent) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(AppSpacing.playButtonSize)
                                        .clip(CircleShape)
                                        .background(
                                            CommonConstants.playButtonBackground,
                                            RectangleShape
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Color.Unspecified keeps the icon's own colours instead of
                                    // tinting it with the current content colour.
                                    Icon(
                                        imageVector = Icons.Filled.PlayArrow,
                                        contentDescription = "Video play button",
                                        modifier = Modifier.size(AppSpacing.playIconSize),
                                        tint = Color.Unspecified
                                    )
                                }
                            }
                        }

                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.smallSpacing, Alignment.Top)
                    ) {
                        // A null title shows as an empty line. Long titles are cut to three lines
                        // with an ellipsis.
                        Text(
                            text = item.title ?: "",
                            style = AppTypography.cardTitle,
                            color = AppColors.textPrimary,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }

        }
    }
}

/**
 * Starts casting a video and opens the cast player screen, but does nothing unless isVideo is true
 * and the view model reports a connected cast session at the moment of the call.
 */
fun navigateToVizbeePlayer(
    isVideo: Boolean,
    model: VizbeeCustomPlayerCardViewModel,
    payload: VideoModel,
    cardModel: CarouselCardModel,
    moduleName: String?,
    context: Context,
    onOpenVizbeePlayerScreen: (VideoModel) -> Unit
) {
    if (isVideo && model.castState.isConnected) {
        // The back-navigation fields are set before loadVideo, so the payload that is loaded and
        // the one passed to the screen carry the screen name, content id and module name to return
        // to.
        payload.navigateBackToScreen = "onVideoPlay"
        payload.navigateBackToContentId = cardModel.contentId
        payload.navigateBackToModuleName = moduleName
        VizbeeUtils.loadVideo(
            context,
            payload,
            null,
            null,
            null
        )
        // The player screen is opened only after loadVideo has been called with the same payload
        // instance.
        onOpenVizbeePlayerScreen.invoke(payload)
    }
}
