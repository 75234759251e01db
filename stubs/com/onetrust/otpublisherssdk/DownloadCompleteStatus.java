// Stand-in for DownloadCompleteStatus of OneTrust's publishers SDK (com.onetrust.otpublisherssdk),
// which the build cannot have: how a data download ended.
package com.onetrust.otpublisherssdk;

/** Whether a data download succeeded, and its message. */
public class DownloadCompleteStatus {
    private final boolean downloadCompleteStatus;
    private final String message;

    public DownloadCompleteStatus(boolean downloadCompleteStatus, String message) {
        this.downloadCompleteStatus = downloadCompleteStatus;
        this.message = message;
    }

    public boolean getDownloadCompleteStatus() {
        return downloadCompleteStatus;
    }

    public String getMessage() {
        return message;
    }
}
