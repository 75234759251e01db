package com.dorrino.na.core.ui.viewmodel.vizbee

import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Routes that a cast session asks the app to open. Each is kept until the navigation takes it, so
 * one asked for at launch, before the navigation listens, is not lost.
 */
@HiltViewModel
class VizbeeNavigationViewModel @Inject constructor() : ViewModel() {
    private val events = Channel<String>(Channel.BUFFERED)
    val navigationEvents: Flow<String> = events.receiveAsFlow()

    /** Opens the cast player of [videoId], the video that the cast session plays. */
    fun openCastPlayer(videoId: String) {
        events.trySend("vizbeePlayer/${Uri.encode(videoId)}")
    }

    companion object {
        /** The extra of an intent opened from a cast session: the id of the video it plays. */
        const val EXTRA_VIDEO_ID = "vizbee_video_id"
    }
}
