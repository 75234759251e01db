/*
 * Renders bookmarks held as loose maps keyed by property name rather than as a typed model. Each
 * row reads its values with toString or a null check. Taps are reported by id and address. In edit
 * mode, the whole map is handed back for removal, so the caller decides how to match it against
 * its stored list.
 */
package com.dorrino.na.feature.profile.ui.screen.bookmark

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The saved stories ([bookmarks], each its saved props: "id", "title", "url", "image_url"): a
 * tap opens one through [onClick] (its id and web address); in [isEditMode] each has a Remove
 * button that hands it to [onRemove].
 */
@Composable
fun BookmarkList(
    bookmarks: List<Map<String, Any?>>,
    modifier: Modifier,
    isEditMode: Boolean,
    onRemove: (Map<String, Any?>) -> Unit,
    onClick: (String, String?) -> Unit,
) {
    // Rows are spaced by the small token, the same gap ShimmerBookmarkList uses, so swapping the
    // placeholders for the list keeps the rhythm.
    LazyColumn(modifier, verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
        // The key is the id's text, so a missing id becomes "null". LazyColumn requires unique
        // keys, so two bookmarks with the same id cannot share the list. Stable keys keep each
        // row's state attached to its bookmark when a removal shifts the rows.
        items(bookmarks, key = { it["id"].toString() }) { bookmark ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(bookmark["id"].toString(), bookmark["url"]?.toString()) }
                    .padding(vertical = AppSpacing.xSmall),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The model is whatever "image_url" holds. The description is null because the
                // title beside it is what gets read.
                AsyncImage(
                    model = bookmark["image_url"],
                    contentDescription = null,
                    modifier = Modifier.size(AppSpacing.thumbnailWidth, AppSpacing.bookmarkImageHeight).clip(RoundedCornerShape(AppSpacing.small)),
                    contentScale = ContentScale.Crop,
                )
                // A missing title shows as empty text. weight(1f) gives the title the width left
                // after the image and the optional button, so the button is never pushed off
                // screen.
                Text(
                    text = bookmark["title"]?.toString().orEmpty(),
                    modifier = Modifier.weight(1f),
                    style = AppTypography.bodyMobile,
                    color = AppColors.textPrimary,
                    maxLines = 3,
                )
                // The Remove button is drawn only in edit mode, and it passes back the full map
                // rather than just its id.
                if (isEditMode) {
                    // Each button captures its own bookmark.
                    IconButton(onClick = { onRemove(bookmark) }) {
                        Icon(painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.bookmark_remove))
                    }
                }
            }
        }
    }
}
