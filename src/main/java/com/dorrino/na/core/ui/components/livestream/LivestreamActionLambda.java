/*
 * Packs one of four actions into a single no-argument function object: the kind field picks which
 * branch invoke runs, and five Object slots hold that branch's captured values. Each typed
 * constructor fixes the kind and spreads its arguments over the slots that the matching branch
 * later casts back. The general constructor takes the kind as given, so its caller must put slot
 * contents that match that kind's casts. Kind 0 calls a three-argument callback once, kind 1
 * rechecks connectivity and may refresh weather, kind 2 shares a forecast link, and kind 3 hands
 * an ArticleImage to a one-argument callback.
 */
package com.dorrino.na.core.ui.components.livestream;

import android.content.Context;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;

import com.dorrino.na.core.common.util.ShareUrlUtils;
import com.dorrino.na.core.common.util.network.ConnectivityStatusKt;
import com.dorrino.na.core.ui.components.analytics.ContentProps;
import com.dorrino.na.core.ui.components.article.image.ArticleImage;
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenKt;
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenState;
import com.dorrino.na.feature.weather.ui.screen.WeatherShareCallback;
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class LivestreamActionLambda implements Function0<Unit> {
    /**
     * Selects the invoke branch; values outside 0 to 3 match no case, so invoke does nothing and
     * returns Unit.
     */
    public final int kind;
    /**
     * Slots are typed Object because their meaning depends on kind; each branch casts them, so a
     * slot holding the wrong type throws ClassCastException at invoke time rather than at
     * construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public LivestreamActionLambda(Function3 callback, String name, NavBackStackEntry backStackEntry, String label, MutableState handled) {
        this.kind = 0;
        this.first = callback;
        this.fourth = name;
        this.third = backStackEntry;
        this.fifth = label;
        this.second = handled;
    }

    /**
     * Parameters arrive in the order first, fourth, fifth, third, second, not slot order; third
     * must be Serializable, which fits the String that kind 3 reads as the credit.
     */
    public LivestreamActionLambda(Object first, Object fourth, Object fifth, Serializable third, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.second = second;
    }

    /**
     * Builds the kind 2 share action; that branch reads context, content props, location and
     * screen state back out of first, fourth, third and second.
     */
    public LivestreamActionLambda(Context context, ContentProps contentProps, CoroutineScope coroutineScope, SnackbarHostState snackbarHostState, String message, LocationUiModel locationUiModel, WeatherScreenState weatherScreenState) {
        this.kind = 2;
        this.first = context;
        this.fourth = contentProps;
        this.fifth = coroutineScope;
        this.third = locationUiModel;
        this.second = weatherScreenState;
    }

    /**
     * Builds the kind 1 refresh action; mutableState is overwritten with the latest connectivity
     * result on every invoke.
     */
    public LivestreamActionLambda(Context context, MutableState mutableState, WeatherScreenState weatherScreenState, String locationKey, String locationName) {
        this.kind = 1;
        this.first = context;
        this.second = mutableState;
        this.third = weatherScreenState;
        this.fourth = locationKey;
        this.fifth = locationName;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Stands in for a null route or label in kind 0 and a null caption in kind 3, so those
        // values never reach the callbacks as null.
        String empty = "";
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object fifth = this.fifth;
        Object second = this.second;
        Object third = this.third;
        Object fourth = this.fourth;
        Object first = this.first;
        switch (kind) {
            case 0: {
                Function3 callback = (Function3) first;
                String name = (String) fourth;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) third;
                String label = (String) fifth;
                MutableState handled = (MutableState) second;
                // Only the first invocation reaches the callback
                if (!((Boolean) handled.getValue()).booleanValue()) {
                    // Set before calling back so a repeated or reentrant invoke sees true and
                    // returns early; the flag is shared state, so whoever else holds it can
                    // suppress the call or allow it again by resetting it.
                    handled.setValue(Boolean.TRUE);
                    // A destination without a route yields null here; e.g. name "x", no route and
                    // a null label reach the callback as ("x", "", "").
                    String entryValue = backStackEntry.getDestination().getRoute();
                    callback.invoke(name, entryValue == null ? empty : entryValue, label != null ? label : empty);
                    return unit;
                }
                return unit;
            }
            case 1: {
                Context context = (Context) first;
                MutableState mutableState = (MutableState) second;
                WeatherScreenState weatherScreenState = (WeatherScreenState) third;
                String locationKey = (String) fourth;
                String locationName = (String) fifth;
                boolean connected = ConnectivityStatusKt.getStatusFromConnectivityManager(context);
                // Written before the check so observers of the state see offline as well as online
                // results; the value read back on the next line is the same connected result.
                mutableState.setValue(Boolean.valueOf(connected));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    // Runs only when connected; offline, invoke just leaves false in the state and
                    // skips the refresh.
                    WeatherScreenKt.refreshWeatherData(context, weatherScreenState, locationKey, locationName);
                    return unit;
                }
                return unit;
            }
            case 2: {
                Context context = (Context) first;
                ContentProps contentProps = (ContentProps) fourth;
                LocationUiModel locationUiModel = (LocationUiModel) third;
                WeatherScreenState weatherScreenState = (WeatherScreenState) second;
                // Shares a fixed forecast article link under the content title;
                // WeatherShareCallback receives the location, screen state and content props.
                ShareUrlUtils.shareUrl(context, contentProps.title,
                        "https://www.station.example/article/weather/forecast/weather-forecast/287-24264997",
                        new WeatherShareCallback(locationUiModel, weatherScreenState, contentProps));
                return unit;
            }
            case 3: {
                Function1 callback = (Function1) first;
                String url = (String) fourth;
                String caption = (String) fifth;
                String credit = (String) third;
                String alt = (String) second;
                // Only the caption is defaulted to empty; credit and alt pass through exactly as
                // stored.
                callback.invoke(new ArticleImage(url, caption != null ? caption : empty, credit, alt));
                return unit;
            }
        }
        return unit;
    }
}
