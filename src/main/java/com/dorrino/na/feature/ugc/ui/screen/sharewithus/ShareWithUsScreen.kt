/*
 * Hosts the share-with-us form and connects it to platform launchers: two media pickers, a
 * location permission request, and a WebView overlay for links. HomeContentLambda draws the form
 * from the view model's state and receives the launch lambdas. Picker and permission results go
 * back to UGCViewModel as UGCUiAction values. linkState is shared by the form, the overlay and the
 * back handler. A non-null URL shows that page over the form, and clearing it returns to the form.
 */
package com.dorrino.na.feature.ugc.ui.screen.sharewithus

import android.Manifest
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.designsystem.components.snackbar.showSnackbar
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.ui.components.home.HomeContentLambda
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiAction
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel.UGCSubmitted
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel.UGCViewModel

/**
 * The share-with-us form (HomeContentLambda's sheet): photos and videos come from the system's
 * media picker, "Use current location" asks for the location permission first, and the
 * disclaimer's privacy and terms links show their page over the form until it is closed.
 */
@Composable
fun ShareWithUsScreen(
    onBack: () -> Unit,
    viewModel: UGCViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiModel by viewModel.uiState.collectAsState()
    // Links may be null here; the form then gets a default ExternalLinksModel.
    val links by viewModel.externalLinks.collectAsState()
    val scrollState = rememberScrollState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Holds the URL of the page shown over the form, or null when none is shown; it is saveable,
    // so an open page survives recreation.
    val linkState = rememberSaveable { mutableStateOf<String?>(null) }

    // A null uri means the picker closed without a choice, so nothing is added; a chosen item
    // becomes a one-item list flagged by isVideo, as in the video picker below.
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { viewModel.onAction(UGCUiAction.AddMedia(listOf(it.toString()), isVideo = false)) }
    }
    val pickVideo = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { viewModel.onAction(UGCUiAction.AddMedia(listOf(it.toString()), isVideo = true)) }
    }
    // Fine and coarse location are requested together; either one granted is enough to use the
    // current location, and refusing both does nothing.
    val askLocation = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.any { it }) viewModel.onAction(UGCUiAction.UseCurrentLocation)
    }
    // Only UGCSubmitted shows a snackbar; other events are ignored here.
    LaunchedEffect(viewModel) {
        viewModel.singleEvent.collect { event ->
            if (event == UGCSubmitted) showSnackbar(scope, snackbarHostState, context.getString(R.string.ugc_submission_sent))
        }
    }
    // This is enabled only while a page is open, so back first closes the page and otherwise falls
    // through to the usual back handling.
    BackHandler(enabled = linkState.value != null) { linkState.value = null }

    val form = HomeContentLambda(
        scrollState,
        snackbarHostState,
        linkState,
        onBack,
        uiModel.formData,
        viewModel,
        uiModel,
        viewModel.mapState,
        { askLocation.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) },
        links ?: ExternalLinksModel(),
        { pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
        { pickVideo.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)) },
    )
    // Later children draw on top, so the page overlay covers the whole form.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) { form(this) }
        linkState.value?.let { url ->
            Box(Modifier.fillMaxSize().background(AppColors.cardBackground)) {
                // The factory runs when the overlay is first composed, loading the URL held at
                // that moment.
                AndroidView(factory = { WebView(it).apply { loadUrl(url) } }, modifier = Modifier.fillMaxSize())
                // Clearing linkState removes the overlay and its WebView from composition.
                IconButton(onClick = { linkState.value = null }, modifier = Modifier.align(Alignment.TopEnd)) {
                    Icon(painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.ugc_close_sheet))
                }
            }
        }
    }
}
