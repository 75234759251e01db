package com.dorrino.na.core.ui.viewmodel.vizbee

import androidx.lifecycle.ViewModel
import com.dorrino.na.core.common.state.CastPlayerState
import com.dorrino.na.core.data.casting.vizbee.VizbeeWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import tv.vizbee.api.VizbeeContext

/**
 * State of the cast controls: [cardState] says whether casting can be offered at all, [state] what
 * the TV plays; play, pause, seek and disconnect go to the connected session.
 */
@HiltViewModel
class VizbeeCustomPlayerCardViewModel @Inject constructor(
    vizbeeWrapper: VizbeeWrapper,
) : ViewModel() {

    /** What the TV plays, as the cast session last reported it. */
    val state: StateFlow<CastPlayerState> = vizbeeWrapper.state

    private val videoClient
        get() = VizbeeContext.getInstance().sessionManager?.currentSession?.videoClient

    fun play() {
        videoClient?.play()
    }

    fun pause() {
        videoClient?.pause()
    }

    fun seekTo(positionMs: Long) {
        videoClient?.seek(positionMs)
    }

    /** Ends the cast session. */
    fun disconnect() {
        VizbeeContext.getInstance().sessionManager?.disconnectSession()
    }

    /** Casting is offered once the Vizbee SDK is set up (it then has a session manager). */
    val cardState: CardState
        get() = CardState(isCastEnabled = VizbeeContext.getInstance().sessionManager != null)

    /** The cast session now: connected to a TV or not. */
    val castState: CastState
        get() = CastState(isConnected = VizbeeContext.getInstance().sessionManager?.isConnected == true)

    /** Whether a cast session is connected to a TV. */
    data class CastState(val isConnected: Boolean)

    /** Whether the cast button is offered. */
    data class CardState(val isCastEnabled: Boolean)
}
