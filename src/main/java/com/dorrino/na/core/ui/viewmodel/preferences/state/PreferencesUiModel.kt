package com.dorrino.na.core.ui.viewmodel.preferences.state

/**
 * What PreferencesViewModel shows: the [topics] the user follows and the stories they
 * [bookmarks] (each the props saved with it, "id" among them), and the ids of the topics they get
 * notifications for ([notificationTopicIds], "weather-alerts" among them); [isLoaded] once the
 * followed topics are read, and whether the onboarding's permission step shows its page
 * ([hideOnboardingFlow]; no preference hides it in this version).
 */
data class PreferencesUiModel(
    val topics: List<FollowedTopic>,
    val bookmarks: List<Map<String, Any?>> = emptyList(),
    val notificationTopicIds: Set<String> = emptySet(),
    val isLoaded: Boolean = false,
    val hideOnboardingFlow: Boolean = false,
)

/**
 * A topic the user follows: its [friendlyName] and its section/subsection/topic/subtopic path; the
 * more specific parts are null when the path stops early.
 */
data class FollowedTopic(
    val friendlyName: String,
    val section: String?,
    val subsection: String?,
    val topic: String?,
    val subtopic: String?,
)
