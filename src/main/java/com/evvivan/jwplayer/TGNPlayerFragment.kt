/*
 * JWPlayer support fragment that keeps playback out of fullscreen and guards fullscreen events
 * once it is detached from its activity.
 */
package com.evvivan.jwplayer

import android.os.Bundle

import com.longtailvideo.jwplayer.JWPlayerSupportFragment
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.events.FullscreenEvent

class TGNPlayerFragment: JWPlayerSupportFragment() {
  companion object {
    /**
     * The config is stored in string form under "PLAYER_CONFIG" in the fragment arguments.
     */
    fun newInstance(playerConfig: PlayerConfig): TGNPlayerFragment {
      return TGNPlayerFragment().apply {
        val args = Bundle().apply {
          putString("PLAYER_CONFIG", playerConfig.toString())
        }

        arguments = args
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // These calls come after super.onCreate; they turn off fullscreen and install a no-op handler.
    player.setFullscreen(false, false)
    player.setFullscreenHandler(NopFullscreenHandler)
    // Device rotation does not switch the player to fullscreen.
    setFullscreenOnDeviceRotate(false)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears the player's child views after the superclass teardown.
    player?.removeAllViews()
  }

  override fun onFullscreen(fullscreenEvent: FullscreenEvent) {
    // Events arriving while the fragment has no activity are dropped.
    if (activity != null) {
      super.onFullscreen(fullscreenEvent)
    }
  }
}
