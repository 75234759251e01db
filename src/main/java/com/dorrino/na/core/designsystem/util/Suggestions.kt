package com.dorrino.na.core.designsystem.util

/**
 * The user's suggestion for a story: see more like it, see less like it, or none.
 */
enum class Suggestions {
    SUGGEST_MORE,
    SUGGEST_LESS,
    NOTHING,
}
