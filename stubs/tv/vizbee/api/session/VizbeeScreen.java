// Stand-in for the Vizbee casting SDK's TV device (tv.vizbee.api.session.VizbeeScreen), which is not served here.
package tv.vizbee.api.session;

public class VizbeeScreen {
    private final ScreenInfo screenInfo;

    public VizbeeScreen(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    /** The device's description. */
    public static class ScreenInfo {
        private final String friendlyName;

        public ScreenInfo(String friendlyName) {
            this.friendlyName = friendlyName;
        }

        public String getFriendlyName() {
            return friendlyName;
        }
    }
}
