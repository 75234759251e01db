package com.evvivan.jwplayer

import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler

/**
 * A fullscreen handler that ignores the player's requests, so the player stays in its view.
 */
object NopFullscreenHandler : FullscreenHandler {
    override fun onFullscreenRequested() = Unit

    override fun onFullscreenExitRequested() = Unit
}
