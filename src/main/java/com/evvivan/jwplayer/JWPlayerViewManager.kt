package com.evvivan.jwplayer

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.FragmentActivity
import com.evvivan.adlogger.AdLogger
import com.evvivan.nativeads.exportedEventTypeConstant
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.media.ads.AdBreak
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The JW Player view of JavaScript ("RNTJWPlayer"): a [JWPlayerFrameLayout] that holds a
 * [TGNPlayerFragment] playing the video `file`, with a preroll from `adTagUrl` (PrerollParams adds
 * the advertising id, Amazon's bid and the US privacy string); [JWPlayerEventHandler] sends the
 * player's events to JavaScript.
 */
class JWPlayerViewManager : SimpleViewManager<JWPlayerFrameLayout>() {
    override fun getName() = "RNTJWPlayer"

    override fun createViewInstance(reactContext: ThemedReactContext) = JWPlayerFrameLayout(reactContext)

    override fun getExportedCustomBubblingEventTypeConstants() = sequenceOf(
        "onPlay", "onPause", "onComplete", "onTime", "onPlayerError", "onSeeked", "onAdStarted",
        "onAdComplete", "onAdSkipped", "onAdError", "onAdPause", "onAdPlay", "onControlBarVisibilityChanged",
    ).map(::exportedEventTypeConstant).toMap()

    // The player is set up once the props of this update are all set: the launch runs after them.
    @ReactProp(name = "file")
    fun setFile(view: JWPlayerFrameLayout, file: String) {
        view.rnProps = view.rnProps.copy(file = file)
        MainScope().launch { addPlayer(view) }
    }

    @ReactProp(name = "adTagUrl")
    fun setAdTagUrl(view: JWPlayerFrameLayout, adTagUrl: String) {
        view.rnProps = view.rnProps.copy(adTagUrl = adTagUrl)
    }

    @ReactProp(name = "ccOn")
    fun setCCOn(view: JWPlayerFrameLayout, ccOn: Boolean) {
        view.rnProps = view.rnProps.copy(ccOn = ccOn)
    }

    @ReactProp(name = "playing")
    fun setPlaying(view: JWPlayerFrameLayout, playing: Boolean) {
        view.rnProps = view.rnProps.copy(playing = playing)
    }

    private suspend fun addPlayer(view: JWPlayerFrameLayout) {
        val context = view.context as ThemedReactContext
        val file = view.rnProps.file ?: return
        val adLogger = AdLogger("Preroll")
        val adSchedule = view.rnProps.adTagUrl?.let { listOf(AdBreak(prerollTag(it, context, adLogger))) }
        val fragment = TGNPlayerFragment.newInstance(PlayerConfig(listOf(PlaylistItem(file, adSchedule))))
        // As RadarMapManager adds its map: without a FragmentActivity the view stays empty.
        val fragmentManager = (context.currentActivity as? FragmentActivity)?.supportFragmentManager ?: return
        fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
        view.addView(fragment.view, MATCH_PARENT, MATCH_PARENT)
        JWPlayerEventHandler(fragment.player, context, view, adLogger)
    }

    private suspend fun prerollTag(adTagUrl: String, context: Context, adLogger: AdLogger): String {
        val params = loadLatParams(context) + loadAmazonPrerollParams(context, adLogger)
        return applyIabParamToUrl(applyParamsToUrl(adTagUrl, params), context)
    }
}
