package com.dorrino.na.feature.home.ui.components

import androidx.annotation.StringRes
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R

/**
 * The tabs of the home screen, in the order the tab bar shows them, each with its label.
 */
enum class HomeTab(@StringRes val labelRes: Int) {
    TOP_STORIES(R.string.tab_top_stories),
    SCOUT(R.string.tab_scout),
}
