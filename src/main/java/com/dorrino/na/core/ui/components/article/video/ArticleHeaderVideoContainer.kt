package com.dorrino.na.core.ui.components.article.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * The article's lead video [videoId] ([title]) in the header. The video player (JW Player) is not
 * served here, so the container holds the player's place at the header's height.
 */
@Composable
fun ArticleHeaderVideoContainer(
    articleVideoViewModel: ArticleVideoViewModel,
    modifier: Modifier?,
    videoId: String,
    title: String,
    toggleFullscreen: ((Boolean) -> Unit)?,
    onFullScreenClick: (Boolean) -> Unit,
) {
    Box(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .height(AppSpacing.headerImageHeight)
            .background(AppColors.videoPlaceholder, RectangleShape)
            .semantics { contentDescription = title },
    )
}
