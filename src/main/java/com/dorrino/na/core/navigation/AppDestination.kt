package com.dorrino.na.core.navigation

import android.net.Uri

/** Destinations whose routes carry their arguments. */
sealed class AppDestination {
    /** The livestream full screen. */
    data object LivestreamFullscreen : AppDestination() {
        /**
         * The route to the livestream [id] full screen, from [position] (ms, null: the live edge),
         * with its [videoUrl] and [title], opened from the screen [source].
         */
        fun route(id: String, position: Long?, videoUrl: String?, title: String?, source: Int): String =
            "livestream/fullscreen/${Uri.encode(id)}?position=${position ?: ""}" +
                "&videoUrl=${Uri.encode(videoUrl.orEmpty())}&title=${Uri.encode(title.orEmpty())}&source=$source"
    }
}
