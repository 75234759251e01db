/*
 * When invoked, returns the result of ExtensionsKt.f applied to the tropical tracks styler's a
 * field and one tropical track drawable resource, picked by the index fixed at construction.
 */
package map.icon;

import com.doapps.android.mln.app.R;
import com.weather.mapsdk.styler.TWCMapSDKTropicalTracksStyler;
import com.weather.mapsdk.utils.ExtensionsKt;

import kotlin.jvm.functions.Function0;

// Supplies the tropical track icon selected by the index given at construction.
public final class TropicalTrackIconSupplier implements Function0 {
    public final int iconIndex;
    /**
     * Its a field is read on each invocation rather than captured when the supplier is built.
     */
    public final TWCMapSDKTropicalTracksStyler styler;

    public TropicalTrackIconSupplier(TWCMapSDKTropicalTracksStyler twcMapSDKTropicalTracksStyler, int iconIndex) {
        this.iconIndex = iconIndex;
        this.styler = twcMapSDKTropicalTracksStyler;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 5 pick drawables without a _past suffix, 6 to 13 pick those with one, and
        // 14 picks map_trop_hurricane, so each of the fifteen explicit cases gives a different
        // drawable.
        switch (this.iconIndex) {
            case 0:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_depression);
            case 1:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane2);
            case 2:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane3);
            case 3:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane4);
            case 4:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane5);
            case 5:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_tropical);
            case 6:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_depression_past);
            case 7:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past);
            case 8:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past1);
            case 9:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past2);
            case 10:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past3);
            case 11:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past4);
            case 12:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past5);
            case 13:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_tropical_past);
            case 14:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane);
            // map_trop_hurricane1 is reached only through the default, so any index above 14 or
            // below 0, such as 15 or -1, yields it; no case names it.
            default:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane1);
        }
    }
}
