package com.dorrino.na.core.ui.viewmodel.vizbee

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tv.vizbee.api.VizbeeContext

/** State of the cast controls: [cardState] says whether casting can be offered at all. */
@HiltViewModel
class VizbeeCustomPlayerCardViewModel @Inject constructor() : ViewModel() {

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
