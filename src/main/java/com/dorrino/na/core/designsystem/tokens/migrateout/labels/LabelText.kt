package com.dorrino.na.core.designsystem.tokens.migrateout.labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** A short label, such as the tag on an article image, in the label style. */
@Composable
fun LabelText(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        color = color,
        style = AppTypography.label,
    )
}
