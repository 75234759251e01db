/*
 * Packs many small unrelated callbacks into one Function1 whose behaviour is fixed by the id given
 * at construction, so each call runs only that id's branch. Most branches cast the argument to one
 * expected type and then configure it in place (navigation argument builders, a JSON builder),
 * read one field from it, build and return a view, or return a constant or a Boolean. A wrong
 * argument type, or null in any branch that casts, throws instead of returning; ids outside 0 to
 * 28 return Unit.
 */
package com.dorrino.na.feature.home.ui.nav

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetValue
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.braze.ui.b_2
import com.doapps.android.mln.app.R
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.model.LatLng
import com.dorrino.na.core.domain.entity.location.AutocompletePrediction
import com.dorrino.na.feature.home.ui.screen.scout.state.IncidentCardModel
import com.dorrino.na.feature.profile.ui.screen.bookmark.`ComposableSingletons$ShimmerBookmarkListKt`
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.weather.pangea.core.createColdEventSource
import com.weather.pangea.core.f
import kotlin.collections.CollectionsKt
import kotlinx.serialization.json.JsonBuilder

class HomeNavDispatcher(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (id) {
            0 -> {
                // Navigation argument branches mutate the builder passed in by the navigation DSL
                // and return Unit; this one sets only the type and leaves nullability and default
                // unchanged.
                val navArgument = obj as NavArgumentBuilder
                navArgument.type = NavType.StringType
                return Unit
            }
            1 -> {
                val navArgument = obj as NavArgumentBuilder
                // A non-null Long defaulting to 0, so the argument resolves to 0L when it is not
                // supplied; branch 14 is identical.
                navArgument.type = NavType.LongType
                navArgument.nullable = false
                navArgument.defaultValue = 0L
                return Unit
            }
            2 -> {
                val navArgument = obj as NavArgumentBuilder
                navArgument.type = NavType.StringType
                // A nullable String with a null default, so the argument is optional and reads as
                // null when absent; branches 12 and 13 repeat this setup.
                navArgument.nullable = true
                navArgument.defaultValue = null
                return Unit
            }
            3 -> {
                // Branches 3, 4, 11, 18, 19 and 20 only check the argument's type and then return
                // Unit.
                obj as LatLng
                return Unit
            }
            4 -> {
                obj as LatLng
                return Unit
            }
            5 -> {
                val model = obj as IncidentCardModel
                return model.id
            }
            6 -> {
                obj as SheetValue
                // Returns false for every SheetValue, whatever the sheet state.
                return false
            }
            7 -> {
                val scope = obj as LazyListScope
                scope.items(10, itemContent = `ComposableSingletons$ShimmerBookmarkListKt`.shimmerItem)
                return Unit
            }
            8 -> {
                val receiver = obj as SemanticsPropertyReceiver
                SemanticsPropertiesKt.g(receiver, "")
                return Unit
            }
            9 -> {
                val prediction = obj as AutocompletePrediction
                return prediction.placeId
            }
            10 -> {
                val context = obj as Context
                // Each call creates a new WebView with JavaScript and DOM storage on, file and
                // content access off, and overview mode plus wide viewport so wide pages are
                // scaled to fit the screen width.
                val webView = WebView(context)
                val settings = webView.settings
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                webView.setOnTouchListener(b_2(2))
                // A plain WebViewClient makes links load inside this WebView instead of being
                // handed to another app.
                webView.webViewClient = WebViewClient()
                return webView
            }
            11 -> {
                obj as LocationSettingsResponse
                return Unit
            }
            12 -> {
                val navArgument = obj as NavArgumentBuilder
                navArgument.type = NavType.StringType
                navArgument.nullable = true
                navArgument.defaultValue = null
                return Unit
            }
            13 -> {
                val navArgument = obj as NavArgumentBuilder
                navArgument.type = NavType.StringType
                navArgument.nullable = true
                navArgument.defaultValue = null
                return Unit
            }
            14 -> {
                val navArgument = obj as NavArgumentBuilder
                navArgument.type = NavType.LongType
                navArgument.nullable = false
                navArgument.defaultValue = 0L
                return Unit
            }
            15 -> {
                val navArgument = obj as NavArgumentBuilder
                // A non-null Boolean defaulting to true; branch 16 is the same but defaults to
                // false.
                navArgument.type = NavType.BoolType
                navArgument.nullable = false
                navArgument.defaultValue = true
                return Unit
            }
            16 -> {
                val navArgument = obj as NavArgumentBuilder
                navArgument.type = NavType.BoolType
                navArgument.nullable = false
                navArgument.defaultValue = false
                return Unit
            }
            17 -> {
                val builder = obj as JsonBuilder
                builder.c = true
                return Unit
            }
            18 -> {
                obj as SemanticsPropertyReceiver
                return Unit
            }
            19 -> {
                obj as SemanticsPropertyReceiver
                return Unit
            }
            20 -> {
                obj as UserLocationModel
                return Unit
            }
            21 -> {
                val context = obj as Context
                // Inflates with no parent and attachToRoot false, so the returned view is detached
                // and the receiver must add it to a hierarchy.
                return LayoutInflater.from(context).inflate(R.layout.layout_twc_map_view, null, false)
            }
            22 -> {
                val list = obj as List<*>
                return CollectionsKt.t0(list, 1)
            }
            23 -> {
                val list = obj as List<*>
                return CollectionsKt.t0(list, 1)
            }
            24 -> {
                val list = obj as List<*>
                return CollectionsKt.t0(list, 1)
            }
            25 -> {
                // Branch 25 passes the Boolean through unchanged and branch 26 negates it.
                return obj as Boolean
            }
            26 -> {
                return !(obj as Boolean)
            }
            27 -> {
                val elements = obj as Iterable<*>
                return createColdEventSource(f(elements, 1))
            }
            28 -> {
                // The only branch that never casts, so it accepts any argument, null included.
                return Unit
            }
            else -> {
            }
        }
        return Unit
    }
}
