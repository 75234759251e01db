package com.dorrino.na.feature.weather.ui.screen.alert.newalert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.Heading
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.HeadingText
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.asAlertModel

/**
 * The new-alerts screen body: the back icon ([onBack]), the heading "[cityOrState] [heading]",
 * then the severe alerts, shown only when one of them is of level 3, and the other alerts, each a
 * [SevereAlertCard] that opens its details.
 */
@Composable
fun NewWeatherAlertListContent(
    alerts: WeatherAlertUiModel,
    onBack: () -> Unit,
    cityOrState: String?,
    heading: String,
    analyticsViewModel: AnalyticsViewModel,
    locations: ArrayList<String>?,
) {
    // The outer box draws screenBackground, and the inner column draws contentBackground over it.
    Box(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()
            .background(AppColors.screenBackground),
    ) {
        Column(modifier = Modifier.fillMaxSize().background(AppColors.contentBackground).navigationBarsPadding()) {
            NewWeatherAlertsHeader(onClick = onBack)
            // The two parts are joined with one space.
            Heading(
                text = "$cityOrState $heading",
                modifier = Modifier.padding(start = AppSpacing.medium, top = AppSpacing.large),
            )
            LazyColumn(
                modifier = Modifier.padding(AppSpacing.medium, AppSpacing.xLarge, AppSpacing.medium, AppSpacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.medium),
            ) {
                // Once any alert has level 3, the whole severe list is shown.
                if (alerts.severeAlerts.any { it.level == 3 }) {
                    items(alerts.severeAlerts) { alert ->
                        SevereAlertCard(alert = alert, analyticsViewModel = analyticsViewModel, locations = locations)
                    }
                }
                // The other alerts are always listed, after the severe section.
                items(alerts.otherAlerts) { alert ->
                    SevereAlertCard(alert = alert.asAlertModel(), analyticsViewModel = analyticsViewModel, locations = locations)
                }
            }
        }
    }
}

/**
 * The details of [alert] in a bottom sheet: its kind, headline, description and issue time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NormalBottomSheet(
    sheetState: SheetState,
    alert: SevereAlertModel,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppSpacing.contentPadding),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
        ) {
            HeadingText(content = alert.alertType)
            BodyText(text = alert.headline)
            BodyText(text = alert.description)
            BodyText(text = alert.time)
        }
    }
}
