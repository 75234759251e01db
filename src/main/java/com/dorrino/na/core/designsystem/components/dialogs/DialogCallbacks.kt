package com.dorrino.na.core.designsystem.components.dialogs

/**
 * A dialog or sheet click picked by id. 9 is the close icon of a sheet: it passes false, the
 * sheet's new visibility, to callback. Other ids do nothing.
 */
class DialogCallbacks(
    private val id: Int,
    private val callback: Function1<Any?, Any?>,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            9 -> callback(false)
        }
    }
}
