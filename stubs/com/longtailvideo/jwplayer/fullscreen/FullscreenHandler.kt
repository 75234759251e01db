// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have.
package com.longtailvideo.jwplayer.fullscreen

/**
 * Enters and leaves fullscreen when the player asks.
 */
interface FullscreenHandler {
    fun onFullscreenRequested()

    fun onFullscreenExitRequested()
}
