package com.dorrino.na.android

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/** The Compose app's Application: the root of Hilt's component graph. */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication()
