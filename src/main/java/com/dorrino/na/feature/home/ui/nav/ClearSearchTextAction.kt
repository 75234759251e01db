package com.dorrino.na.feature.home.ui.nav

import androidx.compose.runtime.MutableState

/** An action on [state], picked by [id]; 17 turns the bookmarks' edit mode on or off. Other ids do nothing. */
class ClearSearchTextAction(
    private val state: MutableState<Boolean>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            17 -> state.value = !state.value
        }
    }
}
