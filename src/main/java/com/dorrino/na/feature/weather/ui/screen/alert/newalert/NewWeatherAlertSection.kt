/*
 * Renders a tappable alert banner row for the weather screen, with an icon, a title, a detail line
 * and a forward arrow. The alert passed in supplies the level, title, headline and detail. The
 * screen's alert state, read through weatherScreenState, supplies the counts of severe and other
 * alerts. The level picks severe or regular colors and arrow drawable, and the total count decides
 * whether the banner describes the single alert or summarizes several.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.newalert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.weatherScreenState

@Composable
fun NewWeatherAlertSection(
    severeAlert: SevereAlertModel,
    onNewWeatherAlertClick: () -> Unit
) {
    val screenState = weatherScreenState()
    // Both counts are null unless alertState is a UiState.Success, so a loading or failed state
    // leaves totalAlerts null.
    val severeAlertCount = (screenState.alertState as? UiState.Success)?.data?.severeAlerts?.size
    val otherAlertCount = (screenState.alertState as? UiState.Success)?.data?.otherAlerts?.size
    // Missing other alerts count as zero, but missing severe alerts keep the total null. For
    // example, 2 severe alerts plus 1 other gives 3.
    val totalAlerts = severeAlertCount?.let { it + (otherAlertCount ?: 0) }
    val headline = severeAlert.headline
    // A level equal to 3 selects the severe palette for the background, icon tint, text colors and
    // arrow drawable.
    val isSevere = severeAlert.level == 3
    val detail = severeAlert.detail

    var alertTitle = severeAlert.title
    // Resolved on every composition, even when the count text ends up unused.
    val alertsCount = stringResource(R.string.alerts_count)
    var alertDetail = ""
    // With a null total the detail stays empty. With a total of 0 or 1 it shows this alert's
    // headline and detail joined by a space. Above 1, 3 alerts gives "3 " followed by the
    // alerts_count string.
    if (totalAlerts != null) {
        if (totalAlerts > 1) {
            alertDetail = "$totalAlerts $alertsCount"
        } else {
            alertDetail = "$headline $detail"
        }
    }
    // The title is replaced only when more than one alert exists. For example, 3 alerts at level 3
    // give severe_weather_alerts, and 3 at another level give weather_alerts. Otherwise
    // severeAlert.title is kept.
    if (totalAlerts != null){
        if (totalAlerts > 1 && isSevere) {
            alertTitle = stringResource(R.string.severe_weather_alerts)
        } else if (totalAlerts > 1) {
            alertTitle = stringResource(R.string.weather_alerts)
        }
    }

    // clickable comes after both paddings, so only the inner content area reacts to taps, while
    // the background still fills the padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isSevere) AppColors.severeAlert
                else AppColors.weatherAlert
            )
            .padding(AppSpacing.contentPadding)
            .padding(bottom = AppSpacing.textSpacing)
            .clickable(onClick = onNewWeatherAlertClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
    ) {
        // Alert icon on the left
        Box(
            modifier = Modifier
                .size(AppSpacing.iconContainerSize)
                .background(
                    color = AppColors.alertIconBackground,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon tint matches the severe background color when severe, so it contrasts with
            // the alertIconBackground circle behind it.
            Icon(
                painter = painterResource(id = R.drawable.ic_alerts),
                contentDescription = stringResource(R.string.check_icon),
                modifier = Modifier.size(AppSpacing.iconSize),
                tint = if (isSevere)  AppColors.severeAlert else  AppColors.weatherAlertIcon
            )
        }

        // weight(1f) gives the text column all width left over by the two icons, which keeps the
        // arrow pinned to the row's end.
        Column(modifier = Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(AppSpacing.textSpacing)) {
            Text(
                text = alertTitle,
                modifier = Modifier.fillMaxWidth(),
                color = if (isSevere)  AppColors.severeAlertTitle else  AppColors.weatherAlertTitle,
                style = AppTypography.alertTitle,
                textAlign = TextAlign.Start
            )
            Text(
                text = alertDetail,
                color = if (isSevere)  AppColors.severeAlertText else  AppColors.weatherAlertText,
                style = AppTypography.alertBody,
                textAlign = TextAlign.Start
            )
        }

        // Arrow icon
        Icon(
            painter = if (isSevere) painterResource(R.drawable.ic_severe_next) else painterResource(R.drawable.ic_weather_next),
            contentDescription = null,
            modifier = Modifier.size(AppSpacing.iconSize),
            tint = if (isSevere) AppColors.severeAlertIcon else  AppColors.weatherAlertIcon,
        )
    }
}
