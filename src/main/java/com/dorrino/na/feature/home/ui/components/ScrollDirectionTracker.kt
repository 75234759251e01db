package com.dorrino.na.feature.home.ui.components

/**
 * Remembers which way the home feed was scrolled last, from the vertical offsets the list
 * consumed: a positive offset moves the content down (scrolling back up), a negative one moves it
 * up. Offsets of zero leave the direction as it was.
 */
class ScrollDirectionTracker {
    /** True when the last non-zero offset scrolled back towards the top of the feed. */
    var isScrollingUp: Boolean = false
        private set

    /** Records one consumed vertical [offsetY], in pixels. */
    fun addOffset(offsetY: Float) {
        if (offsetY != 0f) {
            isScrollingUp = offsetY > 0f
        }
    }
}
