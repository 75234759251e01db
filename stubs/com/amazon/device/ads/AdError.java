// Stand-in for Amazon Publisher Services (the DTB / A9 SDK, com.amazon.device.ads), which the
// build cannot have.
package com.amazon.device.ads;

/** Why a bid request failed. */
public class AdError {
    /** The kind of failure. */
    public enum ErrorCode {
        NETWORK_ERROR,
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
