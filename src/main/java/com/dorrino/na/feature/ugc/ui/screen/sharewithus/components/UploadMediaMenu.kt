/*
 * Shows an outlined button that opens a two-item dropdown, one item for photos and one for videos.
 * The open flag lives in this composable, so picking either item or dismissing the menu closes it.
 * Picking an item closes the menu before the caller's callback runs. Each item's label and icon
 * come from UploadMenuItemContent, chosen by a number.
 */
package com.dorrino.na.feature.ugc.ui.screen.sharewithus.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** The [label] button of the share-with-us form, whose menu adds a photo or a video. */
@Composable
fun UploadMediaMenu(
    label: String,
    enabled: Boolean,
    onUploadPhoto: () -> Unit,
    onUploadVideo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The flag is remembered across recompositions only, so the menu starts closed each time this
    // enters the composition.
    var expanded by remember { mutableStateOf(false) }
    Box {
        // When enabled is false the button ignores taps, so the menu cannot open.
        OutlinedButton(onClick = { expanded = true }, modifier = modifier, enabled = enabled) {
            Text(text = label, style = AppTypography.button)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The menu is closed before onUploadPhoto runs, so it is already hidden if the
            // callback opens a picker; the video item below works the same way.
            DropdownMenuItem(
                text = { UploadMenuItemContent(12) },
                onClick = {
                    expanded = false
                    onUploadPhoto()
                },
                leadingIcon = { UploadMenuItemContent(13) },
            )
            DropdownMenuItem(
                text = { UploadMenuItemContent(14) },
                onClick = {
                    expanded = false
                    onUploadVideo()
                },
                leadingIcon = { UploadMenuItemContent(15) },
            )
        }
    }
}

/**
 * The menu items' content: 12 the photo label, 13 its icon, 14 the video label, 15 its icon.
 */
@Composable
private fun UploadMenuItemContent(id: Int) {
    // 12 and 14 draw the labels and 13 the photo icon; any other id, 15 included, draws the video
    // icon. Neither icon has a content description, and the item's text serves as its label.
    when (id) {
        12 -> Text(stringResource(R.string.upload_photo))
        13 -> Icon(painterResource(R.drawable.ic_ugc_photo), contentDescription = null)
        14 -> Text(stringResource(R.string.upload_video))
        else -> Icon(painterResource(R.drawable.ic_ugc_video), contentDescription = null)
    }
}
