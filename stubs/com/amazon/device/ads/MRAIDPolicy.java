// Stand-in for Amazon Publisher Services (the DTB / A9 SDK, com.amazon.device.ads), which the
// build cannot have.
package com.amazon.device.ads;

/** Which MRAID support the ads get. */
public enum MRAIDPolicy {
    CUSTOM,
}
