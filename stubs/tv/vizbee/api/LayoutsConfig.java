// Stand-in for the Vizbee casting SDK's UI layout settings (tv.vizbee.api.LayoutsConfig), which is not served here.
package tv.vizbee.api;

import org.json.JSONObject;

public class LayoutsConfig {
    private JSONObject playerCardConfiguration = new JSONObject();

    public static LayoutsConfig getDefaultLayoutForVizbeeFutura() {
        return new LayoutsConfig();
    }

    public void setPlayerCardConfiguration(JSONObject playerCardConfiguration) {
        this.playerCardConfiguration = playerCardConfiguration;
    }
}
