/*
 * Builds composable lambdas for screens to hand to layout slots, list items or modifier chains.
 * Each factory captures plain data, state holders, view models or callbacks and returns a lambda,
 * so nothing is drawn when the factory is called. Captured values are read later: state values
 * during composition, and pager pages, package names and timestamps when a click fires. Click
 * handlers either call the supplied callbacks or call view model methods directly. The debounce
 * modifier and the settings sheet are the only lambdas that write state.
 */
package com.dorrino.na.core.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.button.DestructiveOutlinedButton
import com.dorrino.na.core.designsystem.components.button.PrimaryFilledButton
import com.dorrino.na.core.designsystem.components.button.SecondaryOutlinedButton
import com.dorrino.na.core.designsystem.components.dialogs.PermissionDialogContent
import com.dorrino.na.core.designsystem.components.header.SectionHeader
import com.dorrino.na.core.designsystem.components.header.TitleHeader
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastOverviewModule
import com.dorrino.na.core.designsystem.components.modules.weather.WeatherSkeletonPlaceholder
import com.dorrino.na.core.designsystem.components.topics.MainTopic
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.util.thumbnailModel
import com.dorrino.na.core.ui.adaptive.isLargeScreen
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.state.rememberForecastOverviewState
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.PermissionUiState
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.components.LocationCard
import com.dorrino.na.feature.weather.ui.screen.location.user.components.RecentLocationCard
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel

/**
 * Holds no fields of its own, and each factory call returns a fresh lambda that is bound to that
 * call's arguments.
 */
object ComposableContentLambda {

    /**
     * Receives the host's PaddingValues and applies them before its own 16/24 dp padding, so
     * content clears the host's bars. Null and whitespace-only strings count as missing. Sections
     * always appear in the same order: notice, title, description, image. For example, passing
     * only a title shows the title and then the no-image line.
     */
    fun pushNotificationPreviewContent(
        topT: String?,
        topD: String?,
        img: String?,
    ): @Composable (PaddingValues) -> Unit = { pad ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(pad)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 1) TESTMODUS
            if (img.isNullOrBlank() && topT.isNullOrBlank() && topD.isNullOrBlank()) {
                // When all three inputs are missing, the no-image line from the image section's
                // else branch also appears below this notice.
                Text(
                    "TEST MODE: No push notification for Image Content",
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // 2) TITEL
            if (!topT.isNullOrBlank()) {
                Text(
                    topT,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // 3) BESCHREIBUNG
            if (!topD.isNullOrBlank()) {
                Text(
                    topD,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // 4) BILD
            if (!img.isNullOrBlank()) {
                // Width fills the column and height follows from the 16:9 ratio, so a 320 dp wide
                // preview is 180 dp tall.
                AsyncImage(
                    model = thumbnailModel(img),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(ratio = 16f / 9f),
                )
            } else {
                // Any missing img ends up here, including in test mode, so the preview always ends
                // with an image or this line.
                Text(
                    "🖼 No image provided",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    /**
     * Lazy list item that shows a header above the main topic row. The toggle is forwarded with
     * null as its String argument and the new checked value, while onAction is passed through
     * unchanged.
     */
    fun mainAlertsItem(
        permissions: PermissionUiState,
        onMainTopicToggle: (String?, Boolean) -> Unit,
        onAction: (String) -> Unit,
    ): @Composable LazyItemScope.() -> Unit = {
        SectionHeader(title = stringResource(id = R.string.main_alerts))
        MainTopic(
            permissions.isMainTopicChecked,
            permissions.isMainTopicEnabled,
            { onMainTopicToggle(null, it) },
            permissions.subTopics,
            onAction,
        )
    }

    /**
     * Dismiss and confirm both clear showSettingsDialog first, so the sheet closes whichever
     * button is pressed. Confirm then launches this app's details screen in system settings with a
     * package Uri built from context.packageName. The result goes to whatever callback the
     * launcher was registered with.
     */
    fun notificationSettingsSheetContent(
        showSettingsDialog: MutableState<Boolean>,
        context: Context,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ): @Composable ColumnScope.() -> Unit = {
        PermissionDialogContent(
            title = stringResource(id = R.string.sys_permission_notification_title),
            text = stringResource(id = R.string.sys_permission_notification_disabled_message),
            confirmText = stringResource(id = R.string.button_goto_settings),
            onDismiss = {
                showSettingsDialog.value = false
            },
            onConfirm = {
                showSettingsDialog.value = false
                launcher.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null),
                    ),
                )
            },
        )
    }

    /**
     * Binds the card's no-argument callbacks to this one location, so the caller's handlers
     * receive the same model that was rendered.
     */
    fun locationCardContent(
        location: UserLocationModel,
        onCheckClick: (UserLocationModel) -> Unit,
        onMarkHomeClick: (UserLocationModel) -> Unit,
    ): @Composable ColumnScope.() -> Unit = {
        LocationCard(
            model = location,
            modifier = Modifier.background(color = AppColors.cardBackground, shape = RectangleShape),
            false,
            onCheckClick = { onCheckClick(location) },
            onMarkHomeClick = { onMarkHomeClick(location) },
        )
    }

    /**
     * An empty list yields an empty Column. Each card's callbacks capture their own location, so
     * tapping any card reports that card's model.
     */
    fun locationListCardContent(
        locations: List<UserLocationModel>,
        onCheckClick: (UserLocationModel) -> Unit,
        onMarkHomeClick: (UserLocationModel) -> Unit,
    ): @Composable ColumnScope.() -> Unit = {
        Column {
            // With three locations, the last argument is true, true and then false for indices 0,
            // 1 and 2.
            locations.forEachIndexed { index, location ->
                LocationCard(
                    model = location,
                    modifier = Modifier.background(color = AppColors.cardBackground, shape = RectangleShape),
                    false,
                    onCheckClick = { onCheckClick(location) },
                    onMarkHomeClick = { onMarkHomeClick(location) },
                    // Every card but the last one is followed by another
                    index + 1 < locations.size,
                )
            }
        }
    }

    /**
     * The card's trailing lambda calls vm.deleteLocation directly, so deletion bypasses the
     * caller's callbacks, while the home click is forwarded to onHomeClick. A section-sized spacer
     * always follows the card.
     */
    fun recentLocationsItem(
        locations: List<UserLocationModel>,
        onHomeClick: (model: UserLocationModel) -> Unit,
        vm: UserLocationViewModel,
    ): @Composable LazyItemScope.() -> Unit = {
        RecentLocationCard(
            items = locations,
            onHomeClick = { onHomeClick(it) },
        ) {
            vm.deleteLocation(it)
        }
        Spacer(modifier = Modifier.height(AppSpacing.sectionSpacing))
    }

    /**
     * Stacks a title and three buttons in a centred column, spaced by the button token below a
     * section-sized top gap. Each button passes the caller's lambda on unchanged.
     */
    fun designSystemMenuContent(
        onClickTheme: () -> Unit,
        onClickTokens: () -> Unit,
        onClickComponents: () -> Unit,
    ): @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().padding(top = AppSpacing.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.buttonSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleHeader(
                title = "Figma Design System",
            )
            DestructiveOutlinedButton(
                text = "App Theme",
                onClick = onClickTheme,
            )
            PrimaryFilledButton(
                text = "App Tokens",
                onClick = onClickTokens,
            )
            SecondaryOutlinedButton(
                text = "App Components",
                onClick = onClickComponents,
            )
        }
    }

    /**
     * The heading is always drawn. The body is chosen from uiState.value, which is read during
     * composition, so a change of state redraws it.
     */
    fun forecastOverviewContent(
        vm: ForecastViewModel,
        context: Context,
        uiState: State<UiState<*>>,
    ): @Composable ColumnScope.() -> Unit = {
        Text(
            "Forecast Overview",
            modifier = Modifier.padding(top = AppSpacing.sectionSpacing, bottom = AppSpacing.contentSpacing),
            style = AppTypography.sectionTitle,
        )
        when (uiState.value) {
            is UiState.Error -> {
                // Shows a fixed message, and nothing from the error state is displayed.
                Column(modifier = Modifier.fillMaxSize().padding(vertical = 16.dp)) {
                    Text(
                        "Error in loading Weather Forecast",
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }

            UiState.Loading -> {
                // Fills the space with a fixed-height skeleton while the forecast loads.
                WeatherSkeletonPlaceholder(
                    Modifier
                        .padding(horizontal = AppSpacing.contentSpacing)
                        .fillMaxWidth()
                        .height(AppSpacing.forecastSkeletonHeight),
                )
            }

            is UiState.Success -> {
                // The forecast state is built from vm. Day clicks pass context and the clicked
                // item to the view model, tab selections are forwarded, and the fourth positional
                // callback is an empty lambda, so that action does nothing on this screen.
                ForecastOverviewModule(
                    rememberForecastOverviewState(vm),
                    { vm.onForecastDayClick(context, it) },
                    { vm.onForecastTabSelected(it) },
                    {},
                    isLargeScreen = isLargeScreen(600),
                )
            }
        }
    }

    /**
     * Meant as content for an AnimatedVisibility block. On click, the view model is told first,
     * with the pager page read at click time, and the caller's onClick runs after it.
     */
    fun videoCloseButton(
        vm: VideoSharedViewModel,
        pagerState: PagerState,
        onClick: () -> Unit,
    ): @Composable AnimatedVisibilityScope.() -> Unit = {
        IconButton(
            onClick = {
                vm.onVideoClosed(pagerState.currentPage)
                onClick()
            },
            modifier = Modifier
                .padding(AppSpacing.iconButtonPadding)
                .offset(y = AppSpacing.iconButtonOffset)
                .background(Color.Black.copy(alpha = 0.6f), CircleShape),
        ) {
            // White icon on a 60% opaque black circle.
            Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
        }
    }

    /**
     * Returns a composable Modifier extension that adds a click handler which drops rapid repeat
     * clicks. remember keeps the last accepted timestamp across recompositions at the spot where
     * the modifier is applied. It starts at 0, so the first click always passes. For example,
     * clicks at 1000, 1400 and 1700 ms: the click at 1000 is accepted, the click at 1400 is
     * dropped because 400 is less than 650, and the click at 1700 is accepted because 700 is at
     * least 650.
     */
    fun debouncedClickModifier(
        interactionSource: MutableInteractionSource,
        interfaceIndication: Indication,
        onClick: () -> Unit,
    ): @Composable Modifier.() -> Modifier = {
        val last = remember { mutableLongStateOf(0L) }
        clickable(
            interactionSource = interactionSource,
            indication = interfaceIndication,
        ) {
            // Ignores clicks that follow the previous one within 650 ms
            val now = System.currentTimeMillis()
            // Dropped clicks leave last unchanged, so the window is measured from the last
            // accepted click, and a gap of exactly 650 ms passes.
            if (now - last.longValue >= 650L) {
                // The timestamp is stored before onClick runs, so the window applies even if the
                // callback throws.
                last.longValue = now
                onClick()
            }
        }
    }
}
