package com.dorrino.na.feature.explore.ui.viewmodel

/**
 * One row of the Olympics feed: an Olympics story ([primaryItem]) beside an NBC Olympics item
 * ([secondaryItem]), each as the content list converter gave it.
 */
data class ContentSlot(
    val primaryItem: Any,
    val secondaryItem: Any,
)

/** Where the Olympics feed was scrolled to: its first visible row and that row's offset. */
data class OlympicsScrollState(
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int,
)
