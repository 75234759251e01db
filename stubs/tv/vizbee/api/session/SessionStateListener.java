// Stand-in for the Vizbee casting SDK's session listener (tv.vizbee.api.session), not served here.
package tv.vizbee.api.session;

public interface SessionStateListener {
    /** The session moved to [newState], one of the SessionState values. */
    void onSessionStateChanged(int newState);
}
