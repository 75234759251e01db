package com.dorrino.na.core.data.casting.vizbee.adapter

import com.dorrino.na.core.common.crypto.SessionManager
import tv.vizbee.homesso.HomeSSOAdapter

/**
 * Shares the phone's sign-in ([sessionManager]) with the TV app through Vizbee Home SSO; failures
 * go to [analyticsHandler].
 */
class VizbeeHomeSSOAdapter(
    private val sessionManager: SessionManager,
    private val analyticsHandler: VizbeeAnalyticsHandler,
) : HomeSSOAdapter
