/*
 * Connects the app to the Vizbee casting SDK and turns its session and video callbacks into one
 * CastPlayerState, published through a StateFlow. appAdapter and vizbeeAnalyticsHandler must be
 * assigned before initialize, which sets up the SDK once and registers this object and the
 * analytics handler as session listeners. When a session connects, this object subscribes to the
 * session's video client, and each video status rebuilds the state. When the session disconnects,
 * the state is reset and keeps only the last reported position, held in lastPositionMs.
 */
package com.dorrino.na.core.data.casting.vizbee

import android.content.Context

import com.dorrino.na.android.MainApplication
import com.dorrino.na.core.analytics.helper.CastSessionManager
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.state.CastPlayerState
import com.dorrino.na.core.data.casting.vizbee.adapter.VizbeeAnalyticsHandler
import com.dorrino.na.core.data.casting.vizbee.adapter.VizbeeAppAdapter
import com.dorrino.na.core.data.casting.vizbee.adapter.VizbeeHomeSSOAdapter

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONObject

import timber.log.Timber

import tv.vizbee.api.LayoutsConfig
import tv.vizbee.api.VizbeeContext
import tv.vizbee.api.VizbeeOptions
import tv.vizbee.api.session.SessionStateListener
import tv.vizbee.api.session.VideoClient
import tv.vizbee.api.session.VideoStatus
import tv.vizbee.api.session.VizbeeSessionManager
import tv.vizbee.homesso.VizbeeHomeSSOManager

@Singleton
class VizbeeWrapper @Inject constructor() : SessionStateListener, VideoClient.VideoStatusListener {

    private var sessionManager: VizbeeSessionManager? = null
    /**
     * Set only at the end of a completed setup, so a call that returns early on a blank app id
     * leaves it false and a later call tries again.
     */
    private var initialized = false
    /**
     * True only between a connected (4) and a disconnected (2) callback, so a repeated or
     * unmatched disconnect does nothing.
     */
    private var sessionConnected = false
    /**
     * Both lateinit handlers are read in initialize; reading them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appAdapter: VizbeeAppAdapter
    lateinit var vizbeeAnalyticsHandler: VizbeeAnalyticsHandler
    private val mutableState = MutableStateFlow(CastPlayerState())
    val state: StateFlow<CastPlayerState> = mutableState
    /**
     * Updated from every non-null status and carried into the state built on disconnect, then
     * reset to 0.
     */
    private var lastPositionMs = 0L

    /**
     * Built once at construction: the default Futura layout gets a player card configuration in
     * which each setting is a JSON object holding a "default" value.
     */
    val vizbeeOptions: VizbeeOptions = VizbeeOptions.Builder()
        .setLayoutsConfig(
            LayoutsConfig.getDefaultLayoutForVizbeeFutura().apply {
                val playerCardConfiguration = JSONObject().apply {
                    put("firstPlayerCard", JSONObject().apply { put("default", "extended") })
                    put("secondPlayerCard", JSONObject().apply { put("default", "unextended") })
                    put(
                        "shouldShowPlayerCardForNewVideo",
                        JSONObject().apply { put("default", "no") }
                    )
                    put(
                        "shouldSuppressPlayerCard",
                        JSONObject().apply { put("default", "yes") }
                    )
                }
                setPlayerCardConfiguration(playerCardConfiguration)
            }
        )
        .build()


    /**
     * The order matters: the analytics and session managers come from VizbeeContext, so they are
     * fetched only after init has run.
     */
    fun initialize(application: MainApplication, sessionManager: SessionManager) {
        if (initialized) {
            Timber.d("Vizbee SDK already initialized, skipping")
            return
        }
        if (VIZBEE_APP_ID.isBlank()) {
            Timber.i("Vizbee SDK init skipped: VIZBEE_APP_ID is blank")
            return
        }
        VizbeeContext.getInstance().init(
            application,
            VIZBEE_APP_ID,
            appAdapter,
            vizbeeOptions
        )
        VizbeeContext.getInstance().getAnalyticsManager()?.addAnalyticsListener(vizbeeAnalyticsHandler)
        CastSessionManager.preferences =
            application.applicationContext.getSharedPreferences("cast_session_prefs", Context.MODE_PRIVATE)
        // Initialize Vizbee Home SSO
        VizbeeHomeSSOManager.initialize(application, VizbeeHomeSSOAdapter(sessionManager, vizbeeAnalyticsHandler))
        // If the SDK returns no session manager, both listener registrations are skipped without
        // error, yet initialized is still set to true.
        this.sessionManager = VizbeeContext.getInstance().getSessionManager()
        this.sessionManager?.addSessionStateListener(this)
        this.sessionManager?.addSessionStateListener(vizbeeAnalyticsHandler)
        initialized = true
        Timber.d("Vizbee SDK initialized with appId: $VIZBEE_APP_ID")
    }

    // Session states: 1 no device, 2 disconnected, 3 connecting, 4 connected
    override fun onSessionStateChanged(state: Int) {
        when (state) {
            1 -> {
                sessionConnected = false
                Timber.d("Vizbee session: No available device")
            }
            3 -> Timber.d("Vizbee session connecting...")
            4 -> {
                sessionConnected = true
                // Pushing the current status right away fills the state with whatever is already
                // playing on the receiver; without a video client the state stays unchanged.
                sessionManager?.getCurrentSession()?.videoClient?.let { videoClient ->
                    videoClient.addVideoStatusListener(this)
                    onVideoStatusUpdated(videoClient.videoStatus)
                }
                Timber.d("Vizbee session connected")
            }
            2 -> {
                if (sessionConnected) {
                    sessionManager?.getCurrentSession()?.videoClient?.removeVideoStatusListener(this)
                    sessionConnected = false
                    // A fresh default state keeps only the position, so a last status at 125000 ms
                    // gives positionMs 125000 and default values for every other field.
                    mutableState.value = CastPlayerState(positionMs = lastPositionMs)
                    lastPositionMs = 0L
                    Timber.d("Vizbee session disconnected")
                }
            }
        }
    }

    /**
     * A null status clears only the position and playerState and keeps title, connection flags and
     * the other fields.
     */
    override fun onVideoStatusUpdated(status: VideoStatus?) {
        if (status == null) {
            mutableState.value = mutableState.value.copy(positionMs = 0L, playerState = null)
            return
        }

        Timber.d(
            "Vizbee status: playerState=${status.playerState} " +
                "positionMs=${status.streamPosition} durationMs=${status.streamDuration}"
        )
        // Player states 1 to 4 count as playing
        val isPlaying =
            sessionConnected && status.playerState in 1..4
        lastPositionMs = status.streamPosition

        // While connected but not playing, keep earlier metadata where the receiver reports none.
        val wasPlaying = mutableState.value.isPlaying
        val wasConnected = mutableState.value.isConnected
        // This branch is taken when the receiver is connected but idle after an earlier playing or
        // connected state: a blank or null title, subtitle or image is replaced by the previous
        // value, and the position is forced to 0.
        if (!isPlaying && sessionConnected && (wasPlaying || wasConnected)) {
            mutableState.value = mutableState.value.copy(
                isPlaying = false,
                isConnected = true,
                title = status.title?.takeIf { it.isNotBlank() } ?: mutableState.value.title,
                subtitle = status.subTitle?.takeIf { it.isNotBlank() } ?: mutableState.value.subtitle,
                thumbnailUrl = status.imageUrl?.takeIf { it.isNotBlank() } ?: mutableState.value.thumbnailUrl,
                isLive = status.isStreamLive,
                positionMs = 0L,
                durationMs = status.streamDuration,
                playerState = status.playerState,
                stationId = "287",
                deviceName = sessionManager?.getCurrentSession()?.getVizbeeScreen()?.getScreenInfo()?.friendlyName
            )
            return
        }

        // In every other case the whole state is replaced, so null metadata from the receiver
        // overwrites earlier values.
        mutableState.value = CastPlayerState(
            isPlaying = isPlaying,
            isConnected = sessionConnected,
            title = status.title,
            subtitle = status.subTitle,
            stationId = "287",
            thumbnailUrl = status.imageUrl,
            isLive = status.isStreamLive,
            positionMs = status.streamPosition,
            durationMs = status.streamDuration,
            playerState = status.playerState,
            deviceName = sessionManager?.getCurrentSession()?.getVizbeeScreen()?.getScreenInfo()?.friendlyName
        )
    }

    private companion object {
        const val VIZBEE_APP_ID = "YOUR_VIZBEE_APP_ID"
    }
}
