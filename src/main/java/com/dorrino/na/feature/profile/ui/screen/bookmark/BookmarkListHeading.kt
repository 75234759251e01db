/*
 * A label-and-button row whose button only reports clicks; the caller owns and flips the edit flag
 * that chooses the button's text.
 */
package com.dorrino.na.feature.profile.ui.screen.bookmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** The bookmarks' heading: "Saved stories" and the Edit (or, in [isEditMode], Done) toggle. */
@Composable
fun BookmarkListHeading(onEditClick: () -> Unit, isEditMode: Boolean) {
    // SpaceBetween puts the label at the start and the toggle at the far end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.bookmark_heading), style = AppTypography.labelStyle, color = AppColors.secondaryText)
        // The click changes nothing here. The label switches only when the caller passes a new
        // isEditMode.
        TextButton(onClick = onEditClick) {
            // The label reads Done while editing and Edit otherwise.
            Text(stringResource(if (isEditMode) R.string.bookmark_done else R.string.bookmark_edit), style = AppTypography.button)
        }
    }
}
