package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.ui.components.carousel.VerticalStoryCollection
import com.dorrino.na.core.ui.components.carousel.toCarouselCardModel
import com.dorrino.na.core.ui.components.home.ArticleCardContent
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies
import java.util.Locale

/*
 * Pieces shared by the home feed's story modules.
 */

/** Opens [content] as a story: its id, type and video URL go to the article route. */
internal fun ModuleDependencies.openStory(content: Content) {
    onNavigateToArticle(content.id, content.type.orEmpty(), content.videoUrl.orEmpty())
}

/**
 * The module's [header] as a section title, with a divider above it unless the module is
 * featured (the first of the feed). Nothing but the divider when the header is blank.
 */
@Composable
internal fun ModuleHeader(header: String?, isFeatured: Boolean) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (!isFeatured) {
            HorizontalDivider(
                modifier = Modifier.padding(bottom = AppSpacing.medium),
                color = AppColors.divider,
            )
        }
        if (!header.isNullOrBlank()) {
            Text(
                text = header,
                modifier = Modifier.padding(
                    start = AppSpacing.contentPadding,
                    end = AppSpacing.contentPadding,
                    bottom = AppSpacing.itemSpacing,
                ),
                style = AppTypography.sectionTitle,
                color = AppColors.headingText,
            )
        }
    }
}

/**
 * [story] as an article card: its [aspectRatio] image with its section, its headline, where it
 * happened and when, and the suggest more/less menu. Tapping it opens the story.
 */
@Composable
internal fun ColumnScope.StoryArticleCard(
    story: Content,
    aspectRatio: AspectRatio,
    moduleName: String?,
    dependencies: ModuleDependencies,
    snackBarHostState: SnackbarHostState,
) {
    val suggestionState = remember(story.id) { mutableStateOf(Suggestions.NOTHING) }
    val card = ArticleCardContent(
        aspectRatio = aspectRatio,
        onClick = { dependencies.openStory(story) },
        imageUrl = story.imageUrl,
        fallbackImageUrl = null,
        content = story,
        kicker = story.classification?.section,
        kickerBackgroundColor = AppColors.tagBackground,
        title = story.title.orEmpty(),
        relatedStories = emptyList(),
        communityStories = emptyList(),
        communityVideoStories = emptyList(),
        horizontalPadding = AppSpacing.contentPadding,
        storyListKey = moduleName.orEmpty(),
        storyItemContent = {},
        onStoryClick = { dependencies.openStory(it) },
        onStoryAction = { content, _ -> dependencies.openStory(content) },
        snackbarHostState = snackBarHostState,
        suggestionState = suggestionState,
        onSuggestMore = dependencies.onSuggestMore,
        onSuggestLess = dependencies.onSuggestLess,
        primaryText = story.location,
        fallbackText = story.author.orEmpty(),
        secondaryText = story.datePublished,
    )
    with(card) { invoke() }
}

/**
 * [stories] as rows of a thumbnail beside the title. Tapping a row opens its story; a video row
 * goes to the cast player ([onOpenVizbeePlayerScreen], with the video's id) while casting.
 */
@Composable
internal fun StoryRows(
    stories: List<Content>,
    moduleName: String?,
    dependencies: ModuleDependencies,
    onOpenVizbeePlayerScreen: ((String) -> Unit)? = null,
) {
    if (stories.isEmpty()) return
    val open: (String?) -> Unit = { id -> stories.firstOrNull { it.id == id }?.let { dependencies.openStory(it) } }
    VerticalStoryCollection(
        contentCardModelItems = stories.map(::toCarouselCardModel),
        moduleName = moduleName,
        onNavigateToArticle = { id, _, _ -> open(id) },
        onOpenVizbeePlayerScreen = { video -> onOpenVizbeePlayerScreen?.invoke(video.id) ?: open(video.id) },
        onVideoPlay = { video, _ -> open(video?.id) },
        ratio = AspectRatio.RATIO_16_9,
        horizontalPadding = AppSpacing.contentPadding,
    )
}

/** The story image at [imageUrl], cropped to [aspectRatio]; the bundled thumbnail when missing. */
@Composable
internal fun StoryImage(
    imageUrl: String?,
    aspectRatio: Float,
    modifier: Modifier = Modifier,
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(AppSpacing.cornerRadius)),
        placeholder = painterResource(id = R.drawable.thumbnail),
        error = painterResource(id = R.drawable.thumbnail),
        fallback = painterResource(id = R.drawable.thumbnail),
        contentScale = ContentScale.Crop,
    )
}

/** The story's section as an upper-case pill, for use over its image. */
@Composable
internal fun StoryKicker(content: Content, modifier: Modifier = Modifier) {
    val section = content.classification?.section
    if (!section.isNullOrBlank()) {
        Text(
            text = section.uppercase(Locale.getDefault()),
            modifier = modifier
                .background(AppColors.tagBackground, RoundedCornerShape(AppSpacing.tagCornerRadius))
                .padding(horizontal = AppSpacing.small, vertical = AppSpacing.xxSmall),
            style = AppTypography.labelCaps,
            color = AppColors.tagText,
        )
    }
}

/** Width to height of a wide story image. */
internal const val WIDE_RATIO = 16f / 9f

/** The story's title, at most [maxLines] lines. */
@Composable
internal fun StoryTitle(
    content: Content,
    maxLines: Int,
    modifier: Modifier = Modifier,
) {
    Text(
        text = content.title.orEmpty(),
        modifier = modifier,
        style = AppTypography.cardTitle,
        color = AppColors.titleText,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Where the story happened, or who wrote it; nothing when it has neither. */
@Composable
internal fun StoryByline(content: Content, modifier: Modifier = Modifier) {
    val byline = content.location?.takeIf { it.isNotBlank() } ?: content.author?.takeIf { it.isNotBlank() }
    if (byline != null) {
        Text(
            text = byline,
            modifier = modifier,
            style = AppTypography.caption,
            color = AppColors.secondaryText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
