// Stand-in for Taboola's Android SDK (com.taboola.android, not served here): the entry point
// that hands out a page of recommendation units. No recommendations are served.
package com.taboola.android

/**
 * Taboola's entry point: [getClassicPage] gives the page that builds the units of one screen.
 */
object Taboola {
    fun getClassicPage(pageUrl: String, pageType: String): TBLClassicPage = TBLClassicPage(pageUrl, pageType)
}
