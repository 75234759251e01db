package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies

/**
 * The lead story of a module: a wide image with the story's section, its headline and byline;
 * the module's other stories follow as medium rows. Tapping a story opens it.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun PrimaryStoryModule(
    module: Module,
    index: Int,
    dependencies: ModuleDependencies,
    snackBarHostState: SnackbarHostState,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    station: String,
    isFeatured: Boolean,
) {
    val stories = module.contentList.orEmpty()
    val lead = stories.firstOrNull() ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { dependencies.openStory(lead) }
                .padding(horizontal = AppSpacing.contentPadding),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
        ) {
            Box {
                StoryImage(lead.imageUrl, WIDE_RATIO, Modifier.fillMaxWidth())
                StoryKicker(
                    lead,
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(AppSpacing.small),
                )
            }
            Text(
                text = lead.title.orEmpty(),
                style = AppTypography.headline,
                color = AppColors.titleText,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
            )
            StoryByline(lead)
        }
        stories.drop(1).forEach { story ->
            MediumStoryRow(story) { dependencies.openStory(story) }
        }
    }
}

/** Width to height of a wide story image. */
internal const val WIDE_RATIO = 16f / 9f
