// Stand-in for the Vizbee casting SDK's remote player (tv.vizbee.api.session.VideoClient), which is not served
// here. It holds the TV's last reported status and tells its listeners of each new one.
package tv.vizbee.api.session;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoClient {
    /** Hears each status the TV reports. */
    public interface VideoStatusListener {
        void onVideoStatusUpdated(VideoStatus status);
    }

    private final CopyOnWriteArrayList<VideoStatusListener> listeners = new CopyOnWriteArrayList<>();
    private VideoStatus videoStatus;

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public void addVideoStatusListener(VideoStatusListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeVideoStatusListener(VideoStatusListener listener) {
        listeners.remove(listener);
    }

    /** Asks the TV to play the video at url from startPositionMs. The stand-in has no TV to send it to. */
    public void load(String guid, String title, String url, long startPositionMs) {
    }

    /** Asks the TV to resume. The stand-in has no TV to send it to. */
    public void play() {
    }

    /** Asks the TV to pause. The stand-in has no TV to send it to. */
    public void pause() {
    }

    /** Asks the TV to go to positionMs. The stand-in has no TV to send it to. */
    public void seek(long positionMs) {
    }
}
