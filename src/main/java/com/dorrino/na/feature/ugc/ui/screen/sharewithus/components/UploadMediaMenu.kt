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
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }, modifier = modifier, enabled = enabled) {
            Text(text = label, style = AppTypography.button)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.upload_photo)) },
                onClick = {
                    expanded = false
                    onUploadPhoto()
                },
                leadingIcon = { Icon(painterResource(R.drawable.ic_ugc_photo), contentDescription = null) },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.upload_video)) },
                onClick = {
                    expanded = false
                    onUploadVideo()
                },
                leadingIcon = { Icon(painterResource(R.drawable.ic_ugc_video), contentDescription = null) },
            )
        }
    }
}
