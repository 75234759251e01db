package com.dorrino.na.feature.profile.ui.screen.bookmark

/**
 * A click that runs [action]; [id] tells the places apart: 5 upload a photo, 6 upload a video,
 * 7 use the current location (the share-with-us form), 29 close the weather location sheet.
 * Other ids do nothing.
 */
class ClickHandler(
    private val action: () -> Unit,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            5, 6, 7, 29 -> action()
        }
    }
}
