package com.dorrino.na.feature.article.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.common.util.constants.LocalLogger
import com.dorrino.na.core.domain.entity.content.pageget.Classification
import com.dorrino.na.core.domain.entity.content.pageget.Embed
import com.dorrino.na.core.domain.entity.content.pageget.GetPopular
import com.dorrino.na.core.domain.entity.content.pageget.MoreContents
import com.dorrino.na.core.domain.entity.content.pageget.MoreWatch
import com.dorrino.na.core.domain.entity.content.pageget.Photo
import com.dorrino.na.core.domain.entity.content.pageget.RelatedContents
import com.dorrino.na.core.domain.entity.content.pageget.Slideshows
import com.dorrino.na.core.domain.entity.content.pageget.Video
import com.dorrino.na.core.ui.components.ads.classificationPath
import com.dorrino.na.core.ui.components.ads.numberedSlotNames
import com.dorrino.na.core.ui.components.article.renderEmbed
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.slideshow.ImageSlideshowSharedViewModel
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.feature.article.ui.util.MoreArticleContentModule

/**
 * 社交平台嵌入內容的基底 URL 映射。
 *
 * 將社交平台名稱（如 "TWITTER"、"INSTAGRAM"）對應至其基底 URL，
 * 供嵌入內容渲染使用。
 */
private val socialUrls = mapOf(
    "TWITTER" to "https://twitter.com/",
    "INSTAGRAM" to "https://www.instagram.com/",
    "SPOTIFY" to "https://open.spotify.com/",
    "FACEBOOK" to "https://www.facebook.com/",
    "TIKTOK" to "https://www.tiktok.com/",
    "REDDIT" to "https://www.reddit.com/",
    "WBIR.COM" to "https://www.station.example/"
)

/**
 * 根據社交平台名稱與嵌入 ID 渲染對應的社交媒體嵌入內容。
 *
 * 透過 [socialUrls] 映射取得平台的基底 URL，
 * 再將 [embedId] 與基底 URL 一併交給 [renderEmbed] 進行實際的嵌入渲染。
 * 若平台沒有對應的基底 URL 或嵌入 ID 為 null，則不渲染任何內容。
 *
 * @param platform 社交平台名稱（如 "TWITTER"、"INSTAGRAM"），可為 null
 * @param embedId 社交貼文的嵌入 ID，可為 null
 */
@Composable
fun renderSocialEmbed(platform: String?, embedId: String?) {
    // The lookup matches the platform name exactly, so only the upper-case keys in socialUrls
    // render anything. An unknown or null platform returns before embedId is checked.
    val baseUrl = platform?.let { socialUrls[it] } ?: return
    embedId?.let {
        renderEmbed(embedId, baseUrl)
    }
}

/**
 * 帶有文字選取功能的文章主體內容渲染入口函式。
 *
 * 將文章主體內容包裹在 [SelectionContainer] 內，並組裝內容模組清單，
 * 委派至 [ArticleBodyContent] 進行實際的渲染。
 *
 * 內容模組依序為：
 *   1. 編輯推薦「More-Article」模組（[moreArticles]）
 *   2. 社群推薦模組（[relatedArticles]）
 *   3. 人氣文章模組（[secondaryArticles]）
 *
 * 模組排列邏輯：
 * 1. 計算可用模組數量：取段落數除以 4 與模組清單大小的較小值
 * 2. 透過 [remember] 快取取出的可用模組，避免重組時重複建立
 *
 * 廣告檔位名稱透過 [numberedSlotNames] 產生（4 則），
 * SSTS 路徑透過 [classificationPath] 從分類資料中取得。
 *
 * @param sectionId 區段識別碼，傳遞至各內容模組
 * @param paragraphs 文章段落清單
 * @param photos 圖片資料清單
 * @param videos 影片資料清單
 * @param embeds 嵌入內容資料清單
 * @param slideshows 圖片輪播資料清單
 * @param links 相關連結清單
 * @param moreArticles 編輯推薦文章清單，用於「More-Article」模組
 * @param embedSectionId 嵌入內容區段 ID，傳遞至社群推薦模組
 * @param relatedArticles 社群推薦文章清單，用於社群推薦模組
 * @param secondarySectionId 次要區段 ID（人氣文章），傳遞至內容模組
 * @param secondaryArticles 人氣文章清單，用於人氣文章模組
 * @param youTubePlayState YouTube 播放狀態
 * @param videoSharedViewModel 影片共享 ViewModel
 * @param imageSlideshowSharedViewModel 圖片輪播共享 ViewModel
 * @param onNavigateToArticle 文章導航回呼
 * @param onVideoPlay 影片播放回呼
 * @param onNavigateToFullscreenImage 全螢幕圖片導航回呼
 * @param onNavigateToFullscreenVideo 全螢幕影片導航回呼
 * @param onNavigateToFullscreenSlideshow 全螢幕輪播導航回呼
 * @param onOpenVizbeePlayerScreen Vizbee PlayerScreen 開啟回呼
 * @param onSwipeRight 向右滑動回呼
 * @param analyticsViewModel 分析 ViewModel
 * @param scrollState 捲動狀態
 * @param showAds 是否顯示廣告
 * @param classification 內容分類資訊
 */
@Composable
internal fun renderArticleBody(
    sectionId: String?,
    paragraphs: List<String>,
    photos: List<Photo>,
    videos: List<Video>,
    embeds: List<Embed>,
    slideshows: List<Slideshows>,
    links: List<MoreWatch>,
    moreArticles: List<MoreContents>,
    embedSectionId: String?,
    relatedArticles: List<RelatedContents>,
    secondarySectionId: String?,
    secondaryArticles: List<GetPopular>,
    youTubePlayState: MutableState<String?>,
    videoSharedViewModel: VideoSharedViewModel,
    imageSlideshowSharedViewModel: ImageSlideshowSharedViewModel,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    onVideoPlay: (String, Video) -> Unit,
    onNavigateToFullscreenImage: (String) -> Unit,
    onNavigateToFullscreenVideo: () -> Unit,
    onNavigateToFullscreenSlideshow: () -> Unit,
    onOpenVizbeePlayerScreen: (slideshowUuid: String?) -> Unit,
    onSwipeRight: () -> Unit,
    analyticsViewModel: AnalyticsViewModel,
    scrollState: LazyListState,
    showAds: Boolean,
    classification: Classification?
) {
    // The logger is read from the composition local here and handed down rather than read inside
    // ArticleBodyContent.
    val logger = LocalLogger.current
    // 產生廣告檔位名稱清單，並附上分類的 SSTS 路徑
    val adSlotNames = numberedSlotNames(
        count = 4,
        baseSlotName = "/NETWORK_CODE/example-station_Apps/article_mid",
        sstsPathPrefix = classificationPath(classification)
    )

    // 注入 FullViewViewModel，供內容模組使用
    val fullViewViewModel = hiltViewModel<FullViewViewModel>()

    // 編輯推薦「More-Article」模組
    val moreArticleModule = moreArticles
        .takeIf { it.isNotEmpty() }
        ?.let {
            // A module is built only for a non-empty list, so an empty list takes no slot and does
            // not count toward the paragraph limit.
            MoreArticleContentModule {
                ArticleSectionContent(
                    sectionId = sectionId,
                    moreArticles = moreArticles,
                    onNavigateToArticle = onNavigateToArticle,
                    onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                    fullViewViewModel = fullViewViewModel,
                    onVideoPlay = onVideoPlay,
                    analyticsViewModel = analyticsViewModel,
                    articleSectionType = 0,
                )
            }
        }

    // 社群推薦模組
    val relatedArticleModule = relatedArticles
        .takeIf { it.isNotEmpty() }
        ?.let {
            MoreArticleContentModule {
                RelatedArticleSectionContent(
                    sectionId = sectionId,
                    embedSectionId = embedSectionId,
                    relatedArticles = relatedArticles,
                    onNavigateToArticle = onNavigateToArticle,
                    onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                    fullViewViewModel = fullViewViewModel,
                    onVideoPlay = onVideoPlay,
                    analyticsViewModel = analyticsViewModel,
                )
            }
        }

    // 人氣文章模組
    val popularArticleModule = secondaryArticles
        .takeIf { it.isNotEmpty() }
        ?.let {
            // This reuses ArticleSectionContent with the secondary section ID and
            // articleSectionType 1, where the editor's picks use 0.
            MoreArticleContentModule {
                ArticleSectionContent(
                    sectionId = secondarySectionId,
                    moreArticles = secondaryArticles,
                    onNavigateToArticle = onNavigateToArticle,
                    onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                    fullViewViewModel = fullViewViewModel,
                    onVideoPlay = onVideoPlay,
                    analyticsViewModel = analyticsViewModel,
                    articleSectionType = 1,
                )
            }
        }

    // 動態排序：依序加入編輯推薦、社群推薦與人氣文章模組。
    val contentModules = mutableListOf<MoreArticleContentModule>().apply {
        // The order of these adds sets the module order. take() keeps the leading entries, so the
        // popular module is the first one dropped when paragraphs are few.
        moreArticleModule?.let { add(it) }
        relatedArticleModule?.let { add(it) }
        popularArticleModule?.let { add(it) }
    }

    // 可用模組數量取「段落數 ÷ 4」與「總模組數」的較小值。
    // Integer division allows one module per full four paragraphs. For example, 10 paragraphs give
    // 2 and 3 paragraphs give 0, even when all three lists are non-empty.
    val maxAvailableModules = paragraphs.size / 4
    // The count is capped by the modules actually built, so 20 paragraphs with only 2 non-empty
    // lists still yield 2.
    val availableContentModuleCount = minOf(maxAvailableModules, contentModules.size)
    // This is re-evaluated when either the module list or the allowed count changes, so a change
    // in paragraph count re-slices the list.
    val availableModules = remember(contentModules, availableContentModuleCount) {
        contentModules.take(availableContentModuleCount)
    }

    // This is keyed on paragraphs, so a different paragraph list starts with an empty map rather
    // than the previous body's entries.
    val cacheForRemountable = remember(paragraphs) {
        SnapshotStateMap<Boolean, Boolean>()
    }

    // 將整個文章主體包裹在文字可選取容器中。
    SelectionContainer {
        // Both the full contentModules and the truncated availableModules are passed, together
        // with the count that produced the truncation.
        ArticleBodyContent(
            onSwipeRight = onSwipeRight,
            paragraphs = paragraphs,
            adSlotNames = adSlotNames,
            showAds = showAds,
            analyticsViewModel = analyticsViewModel,
            availableContentModuleCount = availableContentModuleCount,
            scrollState = scrollState,
            cacheForRemountable = cacheForRemountable,
            onNavigateToArticle = onNavigateToArticle,
            sectionId = sectionId,
            photos = photos,
            videos = videos,
            embeds = embeds,
            logger = logger,
            slideshows = slideshows,
            links = links,
            youTubePlayState = youTubePlayState,
            videoSharedViewModel = videoSharedViewModel,
            onNavigateToFullscreenVideo = onNavigateToFullscreenVideo,
            onNavigateToFullscreenImage = onNavigateToFullscreenImage,
            imageSlideshowSharedViewModel = imageSlideshowSharedViewModel,
            onNavigateToFullscreenSlideshow = onNavigateToFullscreenSlideshow,
            contentModules = contentModules,
            availableModules = availableModules
        )
    }
}
