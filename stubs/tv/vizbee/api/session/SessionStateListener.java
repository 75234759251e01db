// Stand-in for the Vizbee casting SDK's session listener (tv.vizbee.api.session.SessionStateListener),
// which is not served here. States: the SessionState values.
package tv.vizbee.api.session;

public interface SessionStateListener {
    void onSessionStateChanged(int newState);
}
