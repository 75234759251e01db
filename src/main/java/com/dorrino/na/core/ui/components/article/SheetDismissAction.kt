package com.dorrino.na.core.ui.components.article

import androidx.compose.runtime.MutableState

/**
 * A sheet's dismissal, picked by [id]. 6 (the radar's location sheet) shows the controls again
 * ([first] true) and clears the sheet's flag ([second] false). Other ids do nothing.
 */
class SheetDismissAction(
    private val first: MutableState<Boolean>,
    private val second: MutableState<*>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            6 -> {
                first.value = true
                @Suppress("UNCHECKED_CAST")
                (second as MutableState<Any>).value = false
            }
        }
    }
}
