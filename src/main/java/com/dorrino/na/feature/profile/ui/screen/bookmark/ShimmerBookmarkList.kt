/*
 * Draws a fixed grey skeleton whose rows use the same size and spacing tokens as BookmarkList's
 * rows. Swapping it for the loaded list therefore keeps the layout steady.
 */
package com.dorrino.na.feature.profile.ui.screen.bookmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/** Grey placeholders of the bookmarks while they load: always ten rows, whatever the list's size. */
@Composable
fun ShimmerBookmarkList() {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
        // The row count is fixed and does not depend on any data.
        items(10) { BookmarkCardSkeleton() }
    }
}

/** One grey placeholder row of a bookmark: its image and its title. */
@Composable
fun BookmarkCardSkeleton() {
    // One shape is shared by both boxes, matching the image clip in BookmarkList.
    val shape = RoundedCornerShape(AppSpacing.small)
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small), verticalAlignment = Alignment.CenterVertically) {
        // Uses the same size tokens as BookmarkList's AsyncImage.
        Box(Modifier.size(AppSpacing.thumbnailWidth, AppSpacing.bookmarkImageHeight).background(AppColors.cardBackground, shape))
        // fillMaxWidth takes the width left after the image, and the medium height stands in for a
        // line of title text.
        Box(Modifier.fillMaxWidth().height(AppSpacing.medium).background(AppColors.cardBackground, shape))
    }
}
