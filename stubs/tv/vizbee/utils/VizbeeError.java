// Stand-in for the Vizbee casting SDK's error (tv.vizbee.utils.VizbeeError), which is not served here: what
// went wrong, as the app tells the SDK.
package tv.vizbee.utils;

public class VizbeeError {
    private final String message;

    private VizbeeError(String message) {
        this.message = message;
    }

    public static VizbeeError newError(String message) {
        return new VizbeeError(message);
    }

    @Override
    public String toString() {
        return "VizbeeError: " + message;
    }
}
