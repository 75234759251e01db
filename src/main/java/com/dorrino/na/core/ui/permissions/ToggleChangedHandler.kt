/*
 * Adds rows to a LazyListScope when invoked: for the media id it emits one square thumbnail tile
 * per picked item, and each tile's close button hands that item's id to the view model, which
 * holds the form's media.
 */
package com.dorrino.na.core.ui.permissions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCFormData
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiAction
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel.UGCViewModel

/**
 * List content picked by [id]; 7: the share-with-us form's picked media ([data]), each with a
 * button that removes it through [viewModel]. Other ids add nothing.
 */
class ToggleChangedHandler(
    private val id: Int,
    private val data: UGCFormData,
    private val viewModel: UGCViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (id) {
            // Keying by media id keeps each tile's state with its item when another is removed;
            // ids in data.media must be unique, as duplicate lazy-list keys throw.
            7 -> scope.items(data.media, key = { it.id }) { item ->
                Box(Modifier.size(AppSpacing.thumbnailWidth)) {
                    // Fills the tile and crops to it, so media of any aspect ratio show as a full
                    // square.
                    AsyncImage(
                        model = item.uri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    if (item.isVideo) {
                        Icon(painterResource(R.drawable.ic_video), contentDescription = null, modifier = Modifier.align(Alignment.Center))
                    }
                    // Drawn after the image and the video icon, so it sits on top in the tile's
                    // corner.
                    IconButton(onClick = { viewModel.onAction(UGCUiAction.RemoveMedia(item.id)) }, modifier = Modifier.align(Alignment.TopEnd)) {
                        Icon(painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.ugc_remove_media))
                    }
                }
            }
        }
    }
}
