// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have. A support fragment that holds one {@link JWPlayerView} with the playlist of its config.
package com.longtailvideo.jwplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

/** A fragment that shows a JW Player. */
public class JWPlayerSupportFragment extends Fragment implements VideoPlayerEvents.OnFullscreenListener {
    private JWPlayerView player;
    private boolean fullscreenOnDeviceRotate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new JWPlayerView(requireContext());
        // The config comes in the arguments in its string form, under the key newInstance gives it
        player.setPlaylist(PlayerConfig.parse(requireArguments().getString("PLAYER_CONFIG")).getPlaylist());
        player.addOnFullscreenListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return player;
    }

    public JWPlayerView getPlayer() {
        return player;
    }

    public void setFullscreenOnDeviceRotate(boolean fullscreenOnDeviceRotate) {
        this.fullscreenOnDeviceRotate = fullscreenOnDeviceRotate;
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
    }
}
