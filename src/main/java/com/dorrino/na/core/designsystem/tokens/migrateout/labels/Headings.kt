package com.dorrino.na.core.designsystem.tokens.migrateout.labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** A section heading, such as the title of an error screen or dialog. */
@Composable
fun Heading(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppColors.headingText,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = AppTypography.sectionHeading,
    )
}

/** The title of a story card. */
@Composable
fun Headings(text: String) {
    Text(
        text = text,
        color = AppColors.headingText,
        style = AppTypography.title,
    )
}

/** The heading of a card or list, [content] being its text. */
@Composable
fun HeadingText(
    content: String,
    modifier: Modifier = Modifier,
    color: Color = AppColors.headingText,
) {
    Text(
        text = content,
        modifier = modifier,
        color = color,
        style = AppTypography.sectionTitle,
    )
}
