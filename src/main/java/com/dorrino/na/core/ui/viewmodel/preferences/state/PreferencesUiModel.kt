package com.dorrino.na.core.ui.viewmodel.preferences.state

/**
 * What PreferencesViewModel shows: the [topics] the user follows.
 */
data class PreferencesUiModel(
    val topics: List<FollowedTopic>,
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
