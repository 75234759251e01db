// Stand-in for the Vizbee casting SDK's player status (tv.vizbee.api.session.VideoStatus), which is not served here.
package tv.vizbee.api.session;

public class VideoStatus {
    private final int playerState;
    private final long streamPosition;
    private final long streamDuration;
    private final String title;
    private final String subTitle;
    private final String imageUrl;
    private final boolean streamLive;

    public VideoStatus(int playerState, long streamPosition, long streamDuration, String title, String subTitle,
            String imageUrl, boolean streamLive) {
        this.playerState = playerState;
        this.streamPosition = streamPosition;
        this.streamDuration = streamDuration;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.streamLive = streamLive;
    }

    public int getPlayerState() { return playerState; }
    public long getStreamPosition() { return streamPosition; }
    public long getStreamDuration() { return streamDuration; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getImageUrl() { return imageUrl; }
    public boolean isStreamLive() { return streamLive; }
}
