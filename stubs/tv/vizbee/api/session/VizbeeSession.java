// Stand-in for the Vizbee casting SDK's session with a TV (tv.vizbee.api.session.VizbeeSession), which is
// not served here.
package tv.vizbee.api.session;

public class VizbeeSession {
    private final VideoClient videoClient;
    private final VizbeeScreen vizbeeScreen;

    public VizbeeSession(VideoClient videoClient, VizbeeScreen vizbeeScreen) {
        this.videoClient = videoClient;
        this.vizbeeScreen = vizbeeScreen;
    }

    public VideoClient getVideoClient() {
        return videoClient;
    }

    public VizbeeScreen getVizbeeScreen() {
        return vizbeeScreen;
    }
}
