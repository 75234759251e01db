package com.dorrino.na.core.common.state

/**
 * A text for the user, such as an error message, ready to show.
 */
class UiText(private val text: CharSequence) {
    /** The text to show. */
    fun asCharSequence(): CharSequence = text
}
