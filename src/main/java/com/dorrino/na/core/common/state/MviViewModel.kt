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
 * A subclass gives its first state by overriding one of [getInitialState], [createInitialState]
 * or [initialState], and takes actions by overriding [handleAction] or [onAction].
 */
abstract class MviViewModel<M, S, A, E> : ViewModel() {

    /** The first state; by default [createInitialState]. */
    protected open fun getInitialState(): S = createInitialState()

    /** The first state; by default [initialState]. */
    protected open fun createInitialState(): S = initialState()

    /** The first state, when neither [getInitialState] nor [createInitialState] is overridden. */
    protected open fun initialState(): S =
        error("${javaClass.simpleName} must override getInitialState, createInitialState or initialState")

    @Suppress("VariableNaming", "ktlint:standard:backing-property-naming")
    protected val _uiState: MutableStateFlow<S> by lazy { MutableStateFlow(getInitialState()) }

    /** The current state. */
    val uiState: StateFlow<S> by lazy { _uiState.asStateFlow() }

    /** The current state; the same flow as [uiState]. */
    val state: StateFlow<S> get() = uiState

    private val singleEvents = Channel<E>(Channel.BUFFERED)

    /** One-shot events, each delivered to one collector. */
    val singleEvent: Flow<E> = singleEvents.receiveAsFlow()

    /** Handles [action]; overridden by view models that take actions here. */
    open fun handleAction(action: A) = Unit

    /** Handles [action]; by default [handleAction]. */
    open fun onAction(action: A) = handleAction(action)

    /** Sends [action] to [onAction]. */
    fun sendAction(action: A) = onAction(action)

    /** Replaces the state with [newState]. */
    protected fun setState(newState: S) {
        _uiState.value = newState
    }

    /** Queues [event] for the collector of [singleEvent]. */
    protected fun sendSingleEvent(event: E) {
        viewModelScope.launch { singleEvents.send(event) }
    }
}
