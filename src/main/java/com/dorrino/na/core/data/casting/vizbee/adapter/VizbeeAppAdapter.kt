package com.dorrino.na.core.data.casting.vizbee.adapter

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tv.vizbee.api.IAppAdapter
import tv.vizbee.utils.ICommandCallback

/**
 * The app's side of the Vizbee SDK: the TV asks it about videos through the app's repositories,
 * reached from [context], and failures go to [analyticsHandler].
 */
class VizbeeAppAdapter(
    val context: Context,
    val analyticsHandler: VizbeeAnalyticsHandler,
) : IAppAdapter {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Looks the video [guid] up off the main thread and answers [callback] once. */
    override fun getVideoInfoByGUID(guid: String, callback: ICommandCallback) {
        scope.launch { getVideoInfoByGuid(guid, callback) }
    }
}
