package com.dorrino.na.core.ui.components.livestream

import com.dorrino.na.core.data.mapper.LivestreamItem

/** What a livestream card shows: a skeleton while [Loading], the stream, nothing after an error. */
sealed interface LivestreamUiState {
    /** The stream is being prepared. */
    data object Loading : LivestreamUiState

    /** The stream [item] is ready to play. */
    data class Success(val item: LivestreamItem) : LivestreamUiState

    /** The stream could not be played. */
    data class Error(val message: String?) : LivestreamUiState

    /** The card has hidden itself; nothing to show. */
    data object DoNothing : LivestreamUiState
}

/** Where each livestream stopped, by its card's key, so a card shown again continues from there. */
object PlaybackPositionStore {
    private val positions = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** The stored position of [key] in ms, or null. */
    fun get(key: String): Long? = positions[key]

    /** Stores [positionMs] for [key]. */
    fun put(key: String, positionMs: Long) {
        positions[key] = positionMs
    }
}
