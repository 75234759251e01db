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
import com.doapps.android.mln.app.R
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
    val actionsEnabled = enabled && !isLoading
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = AppSpacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick) {
            Icon(painterResource(R.drawable.ic_back), stringResource(R.string.back), tint = AppColors.iconPrimary)
        }
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onBookmarkClick, enabled = actionsEnabled) {
            Icon(
                if (isBookmarked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                stringResource(R.string.bookmark_title),
                tint = AppColors.iconPrimary,
            )
        }
        IconButton(onClick = { onShareClick() }, enabled = actionsEnabled) {
            Icon(painterResource(R.drawable.ic_share), stringResource(R.string.share), tint = AppColors.iconPrimary)
        }
        Box {
            IconButton(onClick = onMenuOpen, enabled = actionsEnabled) {
                Icon(painterResource(R.drawable.ic_more), stringResource(R.string.view_options), tint = AppColors.iconPrimary)
            }
            DropdownMenu(expanded = dropdownState?.expanded == true, onDismissRequest = onMenuDismiss) {
                val suggestion = dropdownState?.suggestion
                DropdownMenuItem(
                    text = {
                        Text(
                            stringResource(
                                if (suggestion == Suggestions.SUGGEST_MORE) R.string.undo_suggest_more else R.string.suggest_more,
                            ),
                        )
                    },
                    onClick = { onSuggestionSelected(Suggestions.SUGGEST_MORE) },
                )
                DropdownMenuItem(
                    text = {
                        Text(
                            stringResource(
                                if (suggestion == Suggestions.SUGGEST_LESS) R.string.undo_suggest_less else R.string.suggest_less,
                            ),
                        )
                    },
                    onClick = { onSuggestionSelected(Suggestions.SUGGEST_LESS) },
                )
            }
        }
    }
}
