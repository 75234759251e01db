package com.dorrino.na.core.navigation

import android.net.Uri

/** Destinations whose routes carry their arguments. */
sealed class AppDestination {
    /** The livestream full screen, on the player of a live card. */
    data object LivestreamFullscreen : AppDestination() {
        /** The route as the nav graph registers it. */
        const val PATTERN = "livestream/{vmKey}?position={position}&parentRoute={parentRoute}&moduleName={moduleName}"

        /**
         * The route to the full screen of the live card whose view model the entry of
         * [parentRoute] keeps under [vmKey], in the module [moduleName], from [position] (ms;
         * null: where the card's player is).
         */
        fun route(vmKey: String, position: Long? = null, parentRoute: String?, moduleName: String?): String =
            "livestream/${Uri.encode(vmKey)}?position=${position ?: ""}" +
                "&parentRoute=${Uri.encode(parentRoute.orEmpty())}&moduleName=${Uri.encode(moduleName.orEmpty())}"
    }
}
