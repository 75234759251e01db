package com.dorrino.na.feature.home.ui.feed.model

/**
 * The kinds of home feed module, each with the [moduleName] the page gives it. ModuleRenderer
 * picks a module's renderer by the ordinal of its kind, so the order of the constants is part of
 * the contract and new kinds go at the end.
 */
enum class ModuleType(val moduleName: String) {
    CAROUSEL("carousel"),
    HERO("hero"),
    HERO_LANDSCAPE("hero_landscape"),
    CONTENT_CAROUSEL("content_carousel"),
    VIDEO_CAROUSEL("video_carousel"),
    FEATURED_HERO("featured_hero"),
    LIVE("live"),
    MEDIUM_STORY("medium_story"),
    PRIMARY_STORY("primary_story"),
    LIVESTREAM("livestream"),
    TOPIC_CAROUSEL("topic_carousel"),
    SPOTLIGHT_HERO("spotlight_hero"),
    FORECAST("forecast"),
    ELECTION("election"),
    PROMO("promo"),
}

/** The kind of a module named [moduleName], ignoring case, or null for an unknown name. */
fun moduleTypeOf(moduleName: String): ModuleType? =
    ModuleType.entries.firstOrNull { it.moduleName.equals(moduleName, ignoreCase = true) }
