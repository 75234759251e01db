package com.dorrino.na.core.ui.components.verticalvideo.components

/** An item chosen in the video menu sheet. */
sealed interface MenuAction {
    /** Show ([enabled]) or hide captions. */
    data class Captions(val enabled: Boolean) : MenuAction

    /** Show ([enabled]) or hide the controls over the video. */
    data class Controls(val enabled: Boolean) : MenuAction

    /** Play at [speed] (1f is normal). */
    data class Speed(val speed: Float) : MenuAction

    /** Share the video's link. */
    data object Share : MenuAction
}
