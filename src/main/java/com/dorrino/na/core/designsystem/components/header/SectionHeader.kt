/*
 * Shows a section title as full-width text with vertical padding, in the section title style and
 * heading colour.
 */
package com.dorrino.na.core.designsystem.components.header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** The title over a section of a screen, marked as a heading. */
@Composable
fun SectionHeader(title: String) {
    // The heading semantics let screen readers treat the title as a heading and jump between
    // sections by it; the vertical padding adds only height.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppSpacing.titleVerticalPadding)
            .semantics { heading() },
        style = AppTypography.sectionTitle,
        color = AppColors.headingText,
    )
}
