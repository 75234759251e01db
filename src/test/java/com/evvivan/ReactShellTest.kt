package com.evvivan

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Does the React Native host's part for the shell: starts it as a push notification does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ReactShellTest {
    @Test
    fun launchOptionsCarryThePushPayload() {
        val options = launchShell().launchOptions()
        assertEquals("43.5.21", options.getString("android_build_version"))
        assertEquals("article", options.getBundle("android_notification_info")!!.getString("destinationType"))
    }
}
