package com.dorrino.na.android.notification

import javax.inject.Inject

/**
 * Where an opened push leads. The tap intent carries the payload to MainActivity, whose
 * NotificationViewModel turns it into a navigation event.
 */
class NotificationNavigationHandler @Inject constructor()
