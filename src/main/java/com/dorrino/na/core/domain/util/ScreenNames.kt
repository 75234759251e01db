package com.dorrino.na.core.domain.util

/** The analytics name of this screen. */
fun ScreenName.screenNameOf(): String = value
