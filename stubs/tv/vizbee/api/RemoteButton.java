// Stand-in for the Vizbee casting SDK's cast button view (tv.vizbee.api.RemoteButton), which is not
// served here. The app only hands it on; it draws nothing of its own.
package tv.vizbee.api;

import android.content.Context;
import android.view.View;

public class RemoteButton extends View {
    public RemoteButton(Context context) {
        super(context);
    }
}
