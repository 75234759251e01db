// Stand-in for Vizbee's Home SSO (tv.vizbee.homesso.VizbeeHomeSSOManager), which is not served here. It keeps
// the adapter; with no TV there is no sign-in to share.
package tv.vizbee.homesso;

import android.app.Application;

public class VizbeeHomeSSOManager {
    private static HomeSSOAdapter adapter;

    public static void initialize(Application application, HomeSSOAdapter homeSSOAdapter) {
        adapter = homeSSOAdapter;
    }
}
