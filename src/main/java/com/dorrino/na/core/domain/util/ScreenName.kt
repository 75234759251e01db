package com.dorrino.na.core.domain.util

/**
 * The app's screens as analytics names them; [value] is the name sent.
 */
enum class ScreenName(val value: String) {
    HOME("home"),
    WELCOME("welcome"),
    WEATHER_TAB("weather"),
    ALERT_SETTINGS("alert_settings"),
}

/** The analytics name of [screenName]. */
fun screenPropsFor(screenName: ScreenName): String = screenName.value

/** The analytics name of [screenName]. */
fun screenNameOf(screenName: ScreenName): String = screenName.value

/** The analytics name of [screenName]. */
fun getScreenName(screenName: ScreenName): String = screenName.value

/** The analytics name of [screenName]. */
fun screenNameValue(screenName: ScreenName): String = screenName.value
