package com.dorrino.na.feature.home.ui.nav

import androidx.compose.runtime.MutableState

/**
 * A click picked by id that shows or hides a sheet through its visibility state: 19 opens the
 * forgot-password sheet and 20 closes it. Other ids do nothing.
 */
class NavCallbacks(
    private val state: MutableState<Boolean>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            19 -> state.value = true
            20 -> state.value = false
        }
    }
}
