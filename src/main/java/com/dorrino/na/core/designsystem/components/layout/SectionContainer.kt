/*
 * Gives a group of rows a full-width card look: rounded corners, the card background and a thin
 * border, with the rows laid out in a column.
 */
package com.dorrino.na.core.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/** A full-width card that groups the rows of one section. */
@Composable
fun SectionContainer(content: @Composable ColumnScope.() -> Unit) {
    // One shape serves clip, background and border, so their corners match; the clip also keeps
    // the rows' own backgrounds and ripples inside the rounded corners.
    val shape = RoundedCornerShape(AppSpacing.cardCornerRadius)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors.cardBackground, shape)
            .border(AppSpacing.borderWidth, AppColors.border, shape),
        content = content,
    )
}
