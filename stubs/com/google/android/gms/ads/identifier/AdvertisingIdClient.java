// Stand-in for AdvertisingIdClient of Google Play services (play-services-ads-identifier): the
// served one asks the Play services app, a device service that is absent here, so no answer
// comes. This device's advertising id is made once and kept in the shared preferences file
// "advertising_id" ("id"); whether the user limits ad tracking is its boolean
// "limit_ad_tracking" (off while unset).
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/** Reads the device's advertising id and the user's limit-ad-tracking choice. */
public class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences settings = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = settings.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.edit().putString("id", id).commit();
        }
        return new Info(id, settings.getBoolean("limit_ad_tracking", false));
    }

    /** The advertising id and whether ad tracking is limited. */
    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
