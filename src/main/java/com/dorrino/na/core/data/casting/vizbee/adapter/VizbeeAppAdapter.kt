package com.dorrino.na.core.data.casting.vizbee.adapter

import android.content.Context
import tv.vizbee.api.IAppAdapter

/**
 * The app's side of the Vizbee SDK: the TV asks it about videos through the app's repositories,
 * reached from [context], and failures go to [analyticsHandler].
 */
class VizbeeAppAdapter(
    val context: Context,
    val analyticsHandler: VizbeeAnalyticsHandler,
) : IAppAdapter
