/*
 * Lays out an article's body as one Column rather than a lazy list, so every paragraph, photo,
 * player, slideshow and link is composed at once. ArticleBodyContent draws the body, ArticlePhoto
 * each image, and ArticleLinks the tappable story titles, which both section composables also use
 * for their lists. A video's full-screen button stores that video in VideoSharedViewModel before
 * it navigates, since the route takes no arguments; a photo tap goes through
 * LivestreamActionLambda with a lambda that passes the image's URL up.
 */
package com.dorrino.na.feature.article.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.content.pageget.ArticleLink
import com.dorrino.na.core.domain.entity.content.pageget.Embed
import com.dorrino.na.core.domain.entity.content.pageget.MoreWatch
import com.dorrino.na.core.domain.entity.content.pageget.Photo
import com.dorrino.na.core.domain.entity.content.pageget.Slideshows
import com.dorrino.na.core.domain.entity.content.pageget.Video
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.components.ads.GAMAdView
import com.dorrino.na.core.ui.components.article.ArticleVideoPlayer
import com.dorrino.na.core.ui.components.article.image.ArticleImage
import com.dorrino.na.core.ui.components.livestream.LivestreamActionLambda
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.slideshow.ImageSlideshowSharedViewModel
import com.dorrino.na.core.ui.viewmodel.video.FullScreenVideo
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.feature.article.ui.util.MoreArticleContentModule

/**
 * The article's paragraphs. After every fourth paragraph comes the next of [availableModules] and,
 * with [showAds], the next mid-article ad of [adSlotNames]. Then come the [photos], the [videos]
 * (each in its own player slot, its full-screen button opening it full screen), the [slideshows],
 * the social [embeds] and the [links]. A tap on a photo opens it full screen; a link opens its story.
 */
@Composable
internal fun ArticleBodyContent(
    onSwipeRight: () -> Unit,
    paragraphs: List<String>,
    adSlotNames: List<String>,
    showAds: Boolean,
    analyticsViewModel: AnalyticsViewModel,
    availableContentModuleCount: Int,
    scrollState: LazyListState,
    cacheForRemountable: SnapshotStateMap<Boolean, Boolean>,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    sectionId: String?,
    photos: List<Photo>,
    videos: List<Video>,
    embeds: List<Embed>,
    logger: Logger,
    slideshows: List<Slideshows>,
    links: List<MoreWatch>,
    youTubePlayState: MutableState<String?>,
    videoSharedViewModel: VideoSharedViewModel,
    onNavigateToFullscreenVideo: () -> Unit,
    onNavigateToFullscreenImage: (String) -> Unit,
    imageSlideshowSharedViewModel: ImageSlideshowSharedViewModel,
    onNavigateToFullscreenSlideshow: () -> Unit,
    contentModules: List<MoreArticleContentModule>,
    availableModules: List<MoreArticleContentModule>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = AppSpacing.medium)) {
        paragraphs.forEachIndexed { index, paragraph ->
            Text(
                text = paragraph,
                modifier = Modifier.padding(horizontal = AppSpacing.medium, vertical = AppSpacing.xSmall),
                color = AppColors.textPrimary,
                style = AppTypography.body,
            )
            // block is the zero-based number of the group of four just finished: index 3 gives 0,
            // index 7 gives 1; for other indices it is not used.
            val block = (index + 1) / 4 - 1
            // True after paragraphs 4, 8, 12 and so on; an article of three paragraphs, or a last
            // group shorter than four, gets no module or ad.
            if ((index + 1) % 4 == 0) {
                // getOrNull means that once the modules run out, later groups get none; nothing
                // wraps around.
                availableModules.getOrNull(block)?.content?.invoke()
                if (showAds) {
                    // The module and the ad of a group share one block index, so the second group
                    // takes the second module and the second slot name; with showAds false no slot
                    // is used.
                    adSlotNames.getOrNull(block)?.let { slotName ->
                        GAMAdView(slotName, "300x250", "article_mid_ad", 0L, null, null)
                    }
                }
            }
        }
        // Photos come only after every paragraph, module and ad.
        photos.forEach { ArticlePhoto(it, onNavigateToFullscreenImage) }
        // slot is the index in videos before any skipping: a video with no URL still uses its
        // number, so with a URL-less first video the next one plays in slot 1.
        videos.forEachIndexed { slot, video ->
            val url = video.url ?: return@forEachIndexed
            // The video is written to the shared view model before onNavigateToFullscreenVideo
            // runs, so the fullscreen route finds it in fullScreenVideo on arrival.
            ArticleVideoPlayer(
                url = url,
                title = video.title,
                modifier = Modifier.fillMaxWidth().height(AppSpacing.headerImageHeight),
                position = slot,
                viewModel = videoSharedViewModel,
                isFullScreen = false,
                onBack = {
                    videoSharedViewModel.setFullScreenVideo(FullScreenVideo(url, video.title, slot))
                    onNavigateToFullscreenVideo()
                },
            )
        }
        // A slideshow with a null title still gets its title row, with empty text.
        slideshows.forEach { slideshow ->
            Text(
                text = slideshow.title.orEmpty(),
                modifier = Modifier.padding(horizontal = AppSpacing.medium, vertical = AppSpacing.xSmall),
                color = AppColors.textPrimary,
                style = AppTypography.cardTitle,
            )
            // Each slideshow row has its own remembered scroll state, kept across recompositions.
            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                slideshow.photos.forEach { photo ->
                    ArticlePhoto(photo, onNavigateToFullscreenImage, Modifier.width(AppSpacing.carouselCardWidth))
                }
            }
        }
        // Each embed is drawn from its platform and id alone.
        embeds.forEach { renderSocialEmbed(it.platform, it.embedId) }
        // The links close the body, after the embeds.
        ArticleLinks(links, onNavigateToArticle)
    }
}

/** A photo of the article with its caption and credit; a tap opens it full screen. */
@Composable
private fun ArticlePhoto(photo: Photo, onNavigateToFullscreenImage: (String) -> Unit, modifier: Modifier = Modifier.fillMaxWidth()) {
    // A photo without a URL draws nothing, caption and credit included.
    val url = photo.url ?: return
    // Remembered per photo and callback, so a recomposition reuses the handler; a new photo or
    // callback builds a new one.
    val openImage = remember(photo, onNavigateToFullscreenImage) {
        // The URL opened is the one on the ArticleImage handed to the lambda, and a null URL opens
        // nothing.
        val open = { image: ArticleImage -> image.url?.let(onNavigateToFullscreenImage) }
        LivestreamActionLambda(open, url, photo.caption, photo.credit, photo.alt, 3)
    }
    Column(modifier = modifier.padding(AppSpacing.medium)) {
        // Cropped to fill the full width at the header image height, whatever the photo's own
        // shape.
        AsyncImage(
            model = url,
            contentDescription = photo.alt,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppSpacing.headerImageHeight)
                .clickable { openImage.invoke() },
            contentScale = ContentScale.Crop,
        )
        // Caption and credit joined by one space with nulls dropped; with both null the Text is
        // still laid out, empty.
        Text(
            text = listOfNotNull(photo.caption, photo.credit).joinToString(" "),
            color = AppColors.textSecondary,
            style = AppTypography.caption,
        )
    }
}

/**
 * A list of stories under an article (editor's picks for [articleSectionType] 0, popular for 1);
 * tapping one opens it.
 */
@Composable
internal fun ArticleSectionContent(
    sectionId: String?,
    moreArticles: List<ArticleLink>,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    onOpenVizbeePlayerScreen: (String?) -> Unit,
    fullViewViewModel: FullViewViewModel,
    onVideoPlay: (String, Video) -> Unit,
    analyticsViewModel: AnalyticsViewModel,
    articleSectionType: Int,
) {
    ArticleLinks(moreArticles, onNavigateToArticle)
}

/**
 * The stories related to an article; tapping one opens it.
 */
@Composable
internal fun RelatedArticleSectionContent(
    sectionId: String?,
    embedSectionId: String?,
    relatedArticles: List<ArticleLink>,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    onOpenVizbeePlayerScreen: (String?) -> Unit,
    fullViewViewModel: FullViewViewModel,
    onVideoPlay: (String, Video) -> Unit,
    analyticsViewModel: AnalyticsViewModel,
) {
    ArticleLinks(relatedArticles, onNavigateToArticle)
}

/**
 * Used by the body and both section lists: one row per link, with empty text for a null title; a
 * tap passes the link's id, type and video URL as the link holds them.
 */
@Composable
private fun ArticleLinks(links: List<ArticleLink>, onNavigateToArticle: (String, String?, String?) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(AppSpacing.medium)) {
        links.forEach { link ->
            Text(
                text = link.title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNavigateToArticle(link.id, link.type, link.videoUrl) }
                    .padding(vertical = AppSpacing.xSmall),
                color = AppColors.textPrimary,
                style = AppTypography.cardTitle,
            )
        }
    }
}
