/*
 * When invoked, returns the result of ExtensionsKt.f applied to the styler's a field and one storm
 * cell drawable resource; the index fixed at construction picks the drawable.
 */
package map.icon;

import com.doapps.android.mln.app.R;
import com.weather.mapsdk.styler.TWCMapSDKStormCellsStyler;
import com.weather.mapsdk.utils.ExtensionsKt;

import kotlin.jvm.functions.Function0;

// Supplies the storm cell icon selected by the index given at construction.
public final class StormCellIconSupplier implements Function0 {
    public final int iconIndex;
    /**
     * The styler's a field is read on every invocation, not at construction.
     */
    public final TWCMapSDKStormCellsStyler styler;

    public StormCellIconSupplier(TWCMapSDKStormCellsStyler twcMapSDKStormCellsStyler, int iconIndex) {
        this.iconIndex = iconIndex;
        this.styler = twcMapSDKStormCellsStyler;
    }

    @Override
    public final Object invoke() {
        // Several indexes share a drawable: 0 and 6 both give map_stormcell_type1, and 5 and 7
        // both give map_stormcell_arrow_type1. Any index outside 0 to 10, such as 11 or -1, falls
        // to the default and gives map_stormcell_arrow_type4.
        switch (this.iconIndex) {
            case 0:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_type1);
            case 1:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_type5);
            case 2:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_arrow_type5);
            case 3:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_type3);
            case 4:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_arrow_type3);
            case 5:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_arrow_type1);
            case 6:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_type1);
            case 7:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_arrow_type1);
            case 8:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_type0);
            case 9:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_arrow_type0);
            case 10:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_type4);
            default:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_stormcell_arrow_type4);
        }
    }
}
