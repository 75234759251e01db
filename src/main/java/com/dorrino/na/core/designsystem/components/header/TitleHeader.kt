package com.dorrino.na.core.designsystem.components.header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** A screen's title, in the screen-title style, marked as a heading, on at most [maxLines] lines. */
@Composable
fun TitleHeader(
    title: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = title,
        maxLines = maxLines,
        modifier = modifier.fillMaxWidth().semantics { heading() },
        style = AppTypography.screenTitle,
        color = AppColors.titleText,
    )
}
