/*
 * Shows one incident's details. DetailScreen asks IncidentDetailViewModel to fetch the incident by
 * id and collects its uiState. It then switches between a loading skeleton, an error screen with
 * retry, and DetailContent. DetailContent holds the activity in portrait while it is composed. It
 * lays the incident out as one scrolling list: toolbar, map preview, location info, helper text,
 * optional message, disclaimer and optional victim details. Retry calls the same fetch, so the
 * screen passes again through whatever states the view model emits.
 */
package com.dorrino.na.feature.home.ui.screen.incidentscreen

import android.content.pm.ActivityInfo
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.theme.AppTheme
import com.dorrino.na.core.designsystem.theme.BodyMediumLight
import com.dorrino.na.core.designsystem.theme.HelperTextColor
import com.dorrino.na.feature.home.ui.screen.incidentscreen.state.IncidentUiModel
import com.dorrino.na.feature.home.ui.viewmodel.IncidentDetailViewModel

/**
 * parentEntry and navigateBack are passed straight through to DetailContent, and event is handed
 * on as its events parameter.
 */
@Composable
fun DetailScreen(
    incidentId: String,
    viewModel: IncidentDetailViewModel = hiltViewModel(),
    parentEntry: NavBackStackEntry,
    navigateBack: () -> Unit,
    event: () -> Unit = {}
) {
    // Keyed on Unit, so the fetch starts once when the screen enters composition, not on each
    // recomposition; later fetches come only from the retry button.
    LaunchedEffect(Unit) {
        viewModel.fetchIncidentById(incidentId)
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new emission recomposes the when below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxSize()) {
        // Binding the state to a local lets the smart cast reach currentState.message and
        // currentState.data.
        when (val currentState = state) {
            is UiState.Loading -> {
                IncidentDetailLoadingSkeleton(
                    modifier = Modifier.fillMaxSize()
                )
            }
            is UiState.Error -> {
                val noInternetMessage = stringResource(R.string.check_internet_connection)
                // The no-internet case is detected only by the error message equalling the
                // localized check_internet_connection string, ignoring case; any other message
                // falls to the generic alert title, description and icon.
                val isNoInternet = currentState.message.equals(
                    noInternetMessage,
                    ignoreCase = true
                )
                val errorTitle = if (!isNoInternet) {
                    stringResource(R.string.something_went_wrong)
                } else {
                    stringResource(R.string.unable_to_load_story)
                }
                val errorDescription = if (!isNoInternet) {
                    stringResource(R.string.unexpected_response_message)
                } else {
                    stringResource(R.string.check_internet_connection)
                }
                val iconValue = if (!isNoInternet) {
                    R.drawable.ic_alert
                } else {
                    R.drawable.ic_no_internet
                }
                // Retry calls fetchIncidentById directly, because the LaunchedEffect above does
                // not run again while this screen stays composed.
                ErrorScreen(
                    errorTitle,
                    errorDescription,
                    iconValue,
                    onClick = {
                        viewModel.fetchIncidentById(
                            incidentId,
                        )
                    }
                )
            }

            is UiState.Success -> {
                val uiState = currentState.data
                DetailContent(
                    uiState = uiState,
                    parentEntry = parentEntry,
                    navigateBack = navigateBack,
                    events = event,
                )
            }
        }
    }
}

/**
 * Expects an already loaded IncidentUiModel; every list item reads straight from it, so nullable
 * fields such as message, messageTitle and victimDetails are checked before their items are added.
 */
@Composable
fun DetailContent(
    uiState: IncidentUiModel,
    viewModel: IncidentDetailViewModel = hiltViewModel(),
    parentEntry: NavBackStackEntry,
    navigateBack: () -> Unit,
    events: () -> Unit
) {
    val activity = LocalActivity.current
    // Keyed on Unit, so the orientation is saved and forced to portrait once per entry into
    // composition. onDispose puts the saved value back when the content leaves composition, for
    // example on navigating back or when the state leaves Success.
    DisposableEffect(Unit) {
        val originalOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onDispose {
            // With no activity the saved value is null, so nothing was changed and nothing is
            // restored.
            if (originalOrientation != null) {
                activity?.requestedOrientation = originalOrientation
            }
        }
    }


    AppTheme {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // 1. Top Toolbar
            item {
                IncidentTopToolbar(
                    alertTime = uiState.alertTime,
                    onBackClick = { navigateBack.invoke() }

                )
            }

            // 2. Map View Section
            item {
                MapScreen(uiState = uiState)
            }


            // 3. Location Info Tile
            item {
                LocationInfoTile(
                    name = uiState.locationName,
                    fullAddress = uiState.fullAddress,
                    incidentDate = uiState.incidentDate,
                    incidentDateFull = uiState.incidentDateFull,
                    list = uiState.infoList
                )
            }

            // 4. Incident Time Helper Text
            item {
                val helperText = stringResource(R.string.incident_time_helper_text)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = helperText,
                        style = BodyMediumLight.copy(color = HelperTextColor),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }

            // If there is a message or a message title, display it
            if (uiState.message?.isNotEmpty() == true || uiState.messageTitle?.isNotEmpty() == true) {
                // The message tile appears when either field is non-empty, so a title with a null
                // message, or the reverse, still shows; null and empty strings both count as
                // absent.
                item {
                    MessageTile(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        title = uiState.messageTitle,
                        message = uiState.message
                    )
                }
            }

            // 5. Disclaimer Tile
            item {
                DisclaimerTile(text = uiState.disclaimer)
            }

            // 6. Victim Details Tile
            if (uiState.victimDetails?.isNotEmpty() == true) {
                // A null or empty victimDetails adds no item, so the list goes straight from the
                // disclaimer to the bottom spacer.
                item {
                    VictimDetailsTile(details = uiState.victimDetails)
                }
            }

            // A fixed 32dp gap always ends the list, whichever optional items were added above.
            item {
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

}
