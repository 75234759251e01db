package com.dorrino.na.core.ui.util

/**
 * The locations an analytics event names: the location's city or state and its id, those known.
 */
fun locationList(cityOrState: String?, id: String?): ArrayList<String> =
    arrayListOf<String>().apply {
        cityOrState?.takeIf { it.isNotBlank() }?.let(::add)
        id?.takeIf { it.isNotBlank() }?.let(::add)
    }
