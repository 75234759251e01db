/*
 * Shows the first story of a module as a hero card: its image, a darkening gradient, and the
 * section, headline and, for promos, the description laid over its bottom. DorrinoHeroModule
 * decides up front where a tap goes. It then stacks the image, the gradient and the text in one
 * Box, so the overlays take the image's size.
 */
package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies

/**
 * A module's first story as a hero: a tall (portrait) or, with [landscape], wide image with the
 * story's section and headline over its darkened lower part. Tapping it opens the story; for a
 * promo ([isPromo]) it calls [promoItemLambda] with the promo's URL instead.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun DorrinoHeroModule(
    module: Module,
    index: Int,
    dependencies: ModuleDependencies,
    snackBarHostState: SnackbarHostState,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    station: String,
    landscape: Boolean = false,
    isFeatured: Boolean,
    isPromo: Boolean = false,
    promoItemLambda: ((String) -> Unit)? = null,
) {
    // A null or empty list draws nothing, and any stories after the first are ignored.
    val story = module.contentList?.firstOrNull() ?: return
    // The promo route needs both isPromo and a lambda; isPromo without one falls back to opening
    // the story, and a missing promo URL is passed on as an empty string.
    val onClick: (Content) -> Unit = if (isPromo && promoItemLambda != null) {
        { promo -> promoItemLambda(promo.url.orEmpty()) }
    } else {
        { content -> dependencies.openStory(content) }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        // clickable comes after padding, so the tap area is the padded-in card and not the side
        // margins.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.contentPadding)
                .clickable { onClick(story) },
        ) {
            // StoryImage fills the width and derives its height from the ratio: at 360 wide, 3:4
            // gives 480 tall and 16:9 gives 202.5.
            StoryImage(story.imageUrl, if (landscape) WIDE_RATIO else PORTRAIT_RATIO, Modifier.fillMaxWidth())
            // matchParentSize takes the Box's size without adding to it. Because it is drawn after
            // the image, the gradient sits on top, clear at the top and darkest at the bottom,
            // with corners rounded like the image.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(listOf(Color.Transparent, AppColors.subtitleBackground)),
                        RoundedCornerShape(AppSpacing.cornerRadius),
                    ),
            )
            // Pinned to the bottom start, so the text sits on the darkest part of the gradient.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(AppSpacing.cardPadding),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
            ) {
                StoryKicker(story)
                Text(
                    text = story.title.orEmpty(),
                    style = AppTypography.headline,
                    color = AppColors.headerText,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
                // Copied to a local, so the null check below lets it be used as a String.
                val description = story.description
                if (isPromo && !description.isNullOrBlank()) {
                    Text(
                        text = description,
                        style = AppTypography.body,
                        color = AppColors.headerText,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/** Width to height of a portrait story image. */
internal const val PORTRAIT_RATIO = 3f / 4f
