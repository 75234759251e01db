package com.dorrino.na.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.dorrino.na.android.notification.NotificationViewModel
import com.dorrino.na.core.designsystem.theme.AppTheme
import com.dorrino.na.core.ui.util.LoadingTracker
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeNavigationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Compose app's single activity. It keeps the system splash up until the splash gate opens
 * and hands each launch or push intent to the app through pendingIntent.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var loading: LoadingTracker

    /** True once the first frame of the app has been composed. */
    val appEntryTracker = MutableStateFlow(false)

    /** The intent still to be handled: the launch intent, then each one from onNewIntent. */
    val pendingIntent = MutableStateFlow<Intent?>(null)

    private var keepSplash = true

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().setKeepOnScreenCondition { keepSplash }
        super.onCreate(savedInstanceState)
        pendingIntent.value = intent
        setContent {
            AppTheme {
                DorrinoNAApp()
            }
        }
        appEntryTracker.value = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingIntent.value = intent
    }

    /**
     * Hands a push intent to the notification view model once navigation is ready, then clears
     * it so that it is handled once.
     */
    fun handleIntent(
        intent: Intent?,
        navigationComplete: MutableState<Boolean>,
        notificationViewModel: NotificationViewModel,
        vizbeeViewModel: VizbeeNavigationViewModel,
    ) {
        if (intent == null || !navigationComplete.value) return
        val extras = intent.extras
        if (extras != null && intent.getBooleanExtra("from_notification", false)) {
            notificationViewModel.onNotificationOpened(extras)
        }
        // An intent opened from a cast session opens its video's cast player.
        intent.getStringExtra(VizbeeNavigationViewModel.EXTRA_VIDEO_ID)?.let(vizbeeViewModel::openCastPlayer)
        pendingIntent.value = null
    }

    /** Keeps the system splash on screen while the gate is closed. */
    fun handleSplash(splashState: State<Boolean>) {
        keepSplash = splashState.value
    }
}
