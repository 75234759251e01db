// Stand-in for the preference centre of OneTrust's publishers SDK (com.onetrust.otpublisherssdk),
// which the build cannot have: a plain screen with one switch per consent category. Turning a
// switch on gives consent to its category, turning it off refuses it (see OTPublishersSDK).
package com.onetrust.otpublisherssdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

/** The preference centre that {@link OTPublishersSDK#loadPreferenceCenter} opens. */
public class PreferenceCenterActivity extends Activity {
    static final String EXTRA_CATEGORY_IDS = "categoryIds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OTPublishersSDK sdk = new OTPublishersSDK(this);
        LinearLayout categories = new LinearLayout(this);
        categories.setOrientation(LinearLayout.VERTICAL);
        for (String categoryId : getIntent().getStringArrayExtra(EXTRA_CATEGORY_IDS)) {
            Switch toggle = new Switch(this);
            toggle.setText(categoryId);
            toggle.setChecked(sdk.getConsentStatusForGroupId(categoryId) == 1);
            toggle.setOnCheckedChangeListener((view, given) -> sdk.updateConsent(categoryId, given));
            categories.addView(toggle);
        }
        setContentView(categories);
    }
}
