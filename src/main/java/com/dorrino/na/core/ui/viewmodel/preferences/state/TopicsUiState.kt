package com.dorrino.na.core.ui.viewmodel.preferences.state

/**
 * What the personalization step shows: the [topics] a user can follow, those [selectedTopics]
 * so far, whether they are [isLoading], and the [error] message of a failed load.
 */
data class TopicsUiState(
    val isLoading: Boolean = false,
    val topics: List<String> = emptyList(),
    val selectedTopics: Set<String> = emptySet(),
    val error: String? = null,
)
