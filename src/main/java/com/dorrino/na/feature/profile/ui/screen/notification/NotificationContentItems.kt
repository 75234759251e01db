/*
 * Renders notification settings as a weather-alerts toggle, followed by topic toggles when topics
 * exist. Both controls edit one set of selected ids held locally, so the screen updates at once.
 * Each change reports the old and new sets to setSelectedTopics. The local set is replaced
 * whenever the caller passes a different allSelectedTopicIds.
 */
package com.dorrino.na.feature.profile.ui.screen.notification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.custom.SubtitleToggle
import com.dorrino.na.core.designsystem.components.header.SectionHeader
import com.dorrino.na.core.designsystem.components.topics.ProfileInterestTopics
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.WEATHER_ALERTS

@Composable
fun NotificationContentItems(
    allInterestedTopics: List<BasicTopic>,
    allSelectedTopicIds: Set<String>,
    setSelectedTopics: (Set<String>, Set<String>) -> Unit
) {
    // Local copy of the selected topic ids, reset whenever allSelectedTopicIds changes
    var localSelectedIds by remember { mutableStateOf(allSelectedTopicIds) }
    // Read once per composition; both callbacks build their new set from this snapshot and also
    // pass it as the previous set.
    val selectedIds = localSelectedIds

    // Keyed on the incoming set, so a new value from the caller overwrites local edits.
    LaunchedEffect(allSelectedTopicIds) {
        localSelectedIds = allSelectedTopicIds
    }

    // Weather alerts are stored as an ordinary id in the same set as topic ids.
    val isWeatherAlertsEnabled = selectedIds.contains(WEATHER_ALERTS)
    SectionHeader(stringResource(R.string.main_alerts))
    SubtitleToggle(
        stringResource(R.string.weather_alerts),
        null,
        isWeatherAlertsEnabled,
        { checked: Boolean ->
            val updated = if (checked) {
                // For example, {a} becomes {a, WEATHER_ALERTS}; adding an id already present
                // leaves the set unchanged.
                selectedIds + WEATHER_ALERTS
            } else {
                selectedIds - WEATHER_ALERTS
            }
            localSelectedIds = updated
            setSelectedTopics(selectedIds, updated)
        },
        true
    )
    Spacer(modifier = Modifier.size(AppSpacing.mediumLarge))

    // With no topics, only the weather toggle and spacer are shown.
    if (allInterestedTopics.isNotEmpty()) {
        SectionHeader(stringResource(R.string.topic_notifications_header))
        ProfileInterestTopics(allInterestedTopics, selectedIds) { topicId: String, selected: Boolean ->
            val updated = if (selected) selectedIds + topicId else selectedIds - topicId
            localSelectedIds = updated
            setSelectedTopics(selectedIds, updated)
        }
    }
}
