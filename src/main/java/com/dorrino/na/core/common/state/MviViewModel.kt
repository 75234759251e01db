package com.dorrino.na.core.common.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: one state flow [S] of a model [M], actions [A] in, one-shot
 * events [E] out.
 *
 * A subclass gives its first state by overriding [initialState], and takes actions by overriding
 * [onAction].
 */
abstract class MviViewModel<M, S, A, E> : ViewModel() {

    /** The first state. */
    protected abstract fun initialState(): S

    @Suppress("VariableNaming", "ktlint:standard:backing-property-naming")
    protected val _uiState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState()) }

    /** The current state. */
    val uiState: StateFlow<S> by lazy { _uiState.asStateFlow() }

    private val singleEvents = Channel<E>(Channel.BUFFERED)

    /** One-shot events, each delivered to one collector. */
    val singleEvent: Flow<E> = singleEvents.receiveAsFlow()

    /** Handles [action]; view models that take actions override it. */
    open fun onAction(action: A) = Unit

    /** Replaces the state with [newState]. */
    protected fun setState(newState: S) {
        _uiState.value = newState
    }

    /** Queues [event] for the collector of [singleEvent]. */
    protected fun sendSingleEvent(event: E) {
        viewModelScope.launch { singleEvents.send(event) }
    }
}
