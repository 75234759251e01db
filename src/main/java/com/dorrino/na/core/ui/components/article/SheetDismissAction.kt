package com.dorrino.na.core.ui.components.article

import androidx.compose.runtime.MutableState

/**
 * A sheet's dismissal, picked by [id]. 6 (the radar's location sheet) shows the controls again
 * ([controlsVisible] true) and clears the sheet's flag ([sheetShown] false). Other ids do nothing.
 */
class SheetDismissAction(
    private val controlsVisible: MutableState<Boolean>,
    private val sheetShown: MutableState<Any>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            6 -> {
                controlsVisible.value = true
                sheetShown.value = false
            }
        }
    }
}
