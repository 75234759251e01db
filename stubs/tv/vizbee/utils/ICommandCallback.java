// Stand-in for the Vizbee casting SDK's answer callback (tv.vizbee.utils.ICommandCallback), which is not
// served here. The app answers each question of the SDK once: with a result, or with an error.
package tv.vizbee.utils;

public interface ICommandCallback {
    void onSuccess(Object result);

    void onFailure(VizbeeError error);
}
