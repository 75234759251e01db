package com.dorrino.na.feature.weather.ui.screen.alert.newalert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.HeadingText
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.asAlertModel

/**
 * The alerts in force at [cityOrState] under a back icon and the [heading]: the severe alerts
 * first, then the others, each a card that opens its details.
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
    val cards = alerts.severeAlerts + alerts.otherAlerts.map { it.asAlertModel() }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing)) {
        item {
            NewWeatherAlertsHeader(onClick = onBack)
            HeadingText(
                content = listOfNotNull(heading, cityOrState).joinToString(" · "),
                modifier = Modifier.padding(AppSpacing.contentPadding),
            )
        }
        items(cards) { alert ->
            Column(modifier = Modifier.padding(horizontal = AppSpacing.contentPadding)) {
                SevereAlertCard(alert = alert, analyticsViewModel = analyticsViewModel, locations = locations)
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
