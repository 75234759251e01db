/*
 * Draws a section title above a row of cards that scrolls sideways, and sends each card's taps to
 * one of three caller callbacks. Each card is drawn by CarouselCardContent, which gets the card,
 * its video model and a cast view model. The card's action callback decides on each tap whether to
 * open the story, hand the video to the cast player screen, or play it in place.
 */
package com.dorrino.na.core.ui.components.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.common.util.constants.ContentType
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel

/**
 * A titled row of story cards ([items]) that scrolls sideways. Tapping a video's image plays it,
 * on the TV while a cast session is connected; tapping an article's image or any title opens the
 * story (with whether it is a video, and the card's index).
 */
@Composable
fun DorrinoCarousel(
    title: String,
    items: List<CarouselCardModel>,
    testTag: String,
    onNavigateToArticle: (CarouselCardModel, Boolean, Int) -> Unit,
    onOpenVizbeePlayerScreen: (CarouselCardModel) -> Unit,
    onVideoPlay: (CarouselCardModel, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read once here, outside the lazy row, and passed to every card and to the
    // cast navigation.
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxWidth().testTag(testTag)) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = AppSpacing.contentPadding,
                end = AppSpacing.contentPadding,
                bottom = AppSpacing.itemSpacing,
            ),
            style = AppTypography.sectionTitle,
            color = AppColors.headingText,
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = AppSpacing.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
        ) {
            // index is the card's position in items. It is passed with both navigation and play,
            // so callers can tell which card was tapped.
            itemsIndexed(items) { index, card ->
                val isVideo = card.contentType == ContentType.VIDEO_TYPE
                // hiltViewModel() with no key resolves against the nearest ViewModelStoreOwner, so
                // every card in the row shares one VizbeeCustomPlayerCardViewModel instance.
                val viewModel: VizbeeCustomPlayerCardViewModel = hiltViewModel()
                // The string the card hands back is ignored. Navigation always uses the card,
                // isVideo and index captured here.
                val open: (String?) -> Unit = { onNavigateToArticle(card, isVideo, index) }
                Column {
                    // The value CarouselCardContent returns is called at once with this Column's
                    // scope.
                    CarouselCardContent(
                        width = AppSpacing.carouselCardWidth.value,
                        aspectRatio = AspectRatio.RATIO_16_9.ratio,
                        showPlayButton = isVideo,
                        viewModel = viewModel,
                        video = card.toVideoModel(),
                        card = card,
                        articleUrl = card.contentId.orEmpty(),
                        context = context,
                        onItemClick = open,
                        onAction = { articleUrl, _ ->
                            when {
                                // The order of the branches decides the outcome. An article always
                                // opens, even during a cast session; only a video checks the cast
                                // state. For example, a video card with castState.isConnected true
                                // goes to navigateToVizbeePlayer, which gets
                                // onOpenVizbeePlayerScreen(card) as its last lambda. The same card
                                // with no connection goes to onVideoPlay with its index.
                                !isVideo -> open(articleUrl)
                                viewModel.castState.isConnected -> navigateToVizbeePlayer(
                                    isVideo, viewModel, card.toVideoModel(), card, title, context,
                                ) { onOpenVizbeePlayerScreen(card) }
                                else -> onVideoPlay(card, index)
                            }
                        },
                        autoPlay = false,
                        isFeatured = false,
                        onPlayClick = open,
                        trailingContent = { _, _, _ -> },
                        imageUrl = card.imageUrl,
                        fallbackImageUrl = null,
                        title = card.title,
                        subtitle = card.location,
                    )(this)
                }
            }
        }
    }
}
