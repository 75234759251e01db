/*
 * Draws the article's top bar as one row: back on the left, then, after a spacer, bookmark, share
 * and a menu button with its dropdown. The bar keeps no state of its own; every tap goes to a
 * caller's lambda, and the menu's open flag and the current suggestion both come from
 * dropdownState. SuggestionButtonContent draws the label and the icon of each menu item, picking
 * the filled icon and the undo label from the suggestion already made, so the menu shows what a
 * tap would do.
 */
package com.dorrino.na.feature.article.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.theme.AppFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel

/**
 * The article's top bar: back, bookmark, share and a menu to suggest more or fewer stories like
 * this one. The actions wait while the article loads or when [enabled] is false.
 */
@Composable
fun ArticleTopBar(
    onBackClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    onShareClick: () -> Any?,
    onSuggestionSelected: (Suggestions) -> Any?,
    onMenuOpen: () -> Unit,
    onMenuDismiss: () -> Unit,
    isBookmarked: Boolean,
    dropdownState: FullViewViewModel.DropdownState?,
    enabled: Boolean,
    isLoading: Boolean,
) {
    // Both must hold: either disabled or loading turns off bookmark, share and the menu button
    // together.
    val actionsEnabled = enabled && !isLoading
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = AppSpacing.xSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Back takes no enabled flag, so it stays usable while the article loads or when the bar
        // is disabled.
        IconButton(onClick = onBackClick) {
            Icon(painterResource(R.drawable.ic_back), stringResource(R.string.back), tint = AppColors.iconPrimary)
        }
        // The weighted spacer takes all free width, pushing the other actions to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onBookmarkClick, enabled = actionsEnabled) {
            // The heart is filled only while isBookmarked is true; the description is the same
            // either way.
            Icon(
                if (isBookmarked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                stringResource(R.string.bookmark_title),
                tint = AppColors.iconPrimary,
            )
        }
        // Wrapped in a lambda because onShareClick returns Any? and onClick wants a function
        // returning Unit.
        IconButton(onClick = { onShareClick() }, enabled = actionsEnabled) {
            Icon(painterResource(R.drawable.ic_share), stringResource(R.string.share), tint = AppColors.iconPrimary)
        }
        Box {
            IconButton(onClick = onMenuOpen, enabled = actionsEnabled) {
                Icon(painterResource(R.drawable.ic_more), stringResource(R.string.view_options), tint = AppColors.iconPrimary)
            }
            // A null dropdownState keeps the menu closed; it opens only when expanded is exactly
            // true.
            DropdownMenu(expanded = dropdownState?.expanded == true, onDismissRequest = onMenuDismiss) {
                // A null suggestion shows both items unchosen: plain labels and outlined thumbs.
                val suggestion = dropdownState?.suggestion
                // The more item always passes SUGGEST_MORE, even when its label offers to undo;
                // the caller gets the same value for choosing and for undoing.
                DropdownMenuItem(
                    text = { SuggestionButtonContent(suggestion, 2) },
                    onClick = { onSuggestionSelected(Suggestions.SUGGEST_MORE) },
                    leadingIcon = { SuggestionButtonContent(suggestion, 3) },
                )
                // Kinds 0 and 1 give the less label and icon, mirroring kinds 2 and 3 above; this
                // item always passes SUGGEST_LESS.
                DropdownMenuItem(
                    text = { SuggestionButtonContent(suggestion, 0) },
                    onClick = { onSuggestionSelected(Suggestions.SUGGEST_LESS) },
                    leadingIcon = { SuggestionButtonContent(suggestion, 1) },
                )
            }
        }
    }
}

/**
 * The suggest items' content, driven by [suggestion]: kind 0 is the less label and 1 the
 * thumbs-down icon, kind 2 the more label and any other kind the thumbs-up icon.
 */
@Composable
private fun SuggestionButtonContent(suggestion: Suggestions?, kind: Int) {
    // Font size 13 with line height 19.24, a ratio of 1.48, for both labels.
    val labelStyle = TextStyle(
        color = AppColors.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily,
        lineHeight = 19.24.sp,
    )
    when (kind) {
        // When SUGGEST_LESS is already chosen, the label offers to undo it.
        0 -> Text(
            stringResource(if (suggestion == Suggestions.SUGGEST_LESS) R.string.undo_suggest_less else R.string.suggest_less),
            style = labelStyle,
        )
        // The thumbs-down is filled only for SUGGEST_LESS; the description stays suggest_less.
        1 -> Icon(
            painterResource(
                if (suggestion == Suggestions.SUGGEST_LESS) R.drawable.ic_thumbs_down_filled else R.drawable.ic_thumbs_down_unfilled,
            ),
            stringResource(R.string.suggest_less),
            tint = AppColors.iconPrimary,
        )
        // The more label offers undo only when SUGGEST_MORE is the current choice; with
        // SUGGEST_LESS chosen it still reads suggest_more.
        2 -> Text(
            stringResource(if (suggestion == Suggestions.SUGGEST_MORE) R.string.undo_suggest_more else R.string.suggest_more),
            style = labelStyle,
        )
        else -> Icon(
            painterResource(
                if (suggestion == Suggestions.SUGGEST_MORE) R.drawable.ic_thumbs_up_filled else R.drawable.ic_thumbs_up_unfilled,
            ),
            stringResource(R.string.suggest_more),
            tint = AppColors.iconPrimary,
        )
    }
}
