package com.dorrino.na.core.designsystem.components.topics

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.dorrino.na.feature.profile.ui.screen.notification.BasicTopic

/**
 * The topics a user can get notifications for, one [ToggleRow] each, on when its id is in
 * [selectedTopicIds]; a tap reports the topic's id and its new state to [onTopicToggle].
 */
@Composable
fun ProfileInterestTopics(
    topics: List<BasicTopic>,
    selectedTopicIds: Set<String>,
    onTopicToggle: (String, Boolean) -> Unit,
) {
    Column {
        topics.forEach { topic ->
            ToggleRow(topic.name, topic.id in selectedTopicIds) { onTopicToggle(topic.id, it) }
        }
    }
}
