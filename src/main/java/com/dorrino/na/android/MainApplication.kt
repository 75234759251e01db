/*
 * Wires up the app's casting when the process starts. onCreate hands the injected base URLs to
 * IpAddressHelper, then builds one analytics handler and gives it to both the Vizbee wrapper and
 * its app adapter, and finally initializes the wrapper with the session manager.
 */
package com.dorrino.na.android

import android.app.Application
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.util.network.IpAddressHelper
import com.dorrino.na.core.data.casting.vizbee.VizbeeWrapper
import com.dorrino.na.core.data.casting.vizbee.adapter.VizbeeAnalyticsHandler
import com.dorrino.na.core.data.casting.vizbee.adapter.VizbeeAppAdapter
import com.dorrino.na.core.networking.config.BaseUrls
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The Compose app's Application: the root of Hilt's component graph. It starts casting (Vizbee)
 * with its adapters.
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication() {
    @Inject
    lateinit var vizbeeWrapper: VizbeeWrapper

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var productAnalytics: ProductAnalytics

    @Inject
    lateinit var baseUrls: BaseUrls

    /**
     * Hilt injects the lateinit fields during super.onCreate, so they may be read only after that
     * call.
     */
    override fun onCreate() {
        super.onCreate()
        IpAddressHelper.baseUrls = baseUrls
        val analyticsHandler = VizbeeAnalyticsHandler(productAnalytics)
        vizbeeWrapper.vizbeeAnalyticsHandler = analyticsHandler
        vizbeeWrapper.appAdapter = VizbeeAppAdapter(this, analyticsHandler)
        // initialize runs last, after both the handler and the adapter have been set on the
        // wrapper.
        vizbeeWrapper.initialize(this, sessionManager)
    }
}
