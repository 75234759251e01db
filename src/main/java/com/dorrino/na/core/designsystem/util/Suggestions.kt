package com.dorrino.na.core.designsystem.util

/**
 * The user's suggestion for a story: see more like it, see less like it, or none; [interactionType] is
 * its analytics value.
 */
enum class Suggestions(val interactionType: String) {
    SUGGEST_MORE("Suggest More"),
    SUGGEST_LESS("Suggest Less"),
    NOTHING(""),
}
