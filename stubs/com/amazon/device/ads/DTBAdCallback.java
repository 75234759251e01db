// Stand-in for Amazon Publisher Services (the DTB / A9 SDK, com.amazon.device.ads), which the
// build cannot have.
package com.amazon.device.ads;

/** Told how a bid request ended. */
public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
