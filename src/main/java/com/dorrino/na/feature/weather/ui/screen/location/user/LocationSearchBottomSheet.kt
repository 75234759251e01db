package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.weather.ui.screen.location.search.SearchLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel

/**
 * The location search: a field for a place's name and the places found; tapping one hands it to
 * [onSelectLocation] and closes the search ([onDismiss]).
 */
@Composable
fun LocationSearchBottomSheet(
    onDismiss: () -> Unit,
    viewModel: SearchLocationViewModel,
    onSelectLocation: (UserLocationModel) -> Unit,
) {
    val query by viewModel.query.collectAsState()
    val results by viewModel.results.collectAsState()
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(AppSpacing.contentPadding),
        ) {
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = viewModel::search,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.search_placeholder)) },
                    singleLine = true,
                )
            }
            items(results, key = { it.id }) { location ->
                Text(
                    text = listOfNotNull(location.city, location.region, location.zipCode).joinToString(", "),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onSelectLocation(location)
                            onDismiss()
                        }
                        .padding(vertical = AppSpacing.itemSpacing),
                    color = AppColors.textPrimary,
                    style = AppTypography.bodyText,
                )
            }
        }
    }
}
