package com.dorrino.na.core.ui.viewmodel.permissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.ui.viewmodel.permissions.state.LocationState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Follows the app's location permission and, while it is granted, where the device is; and the
 * topics the user gets notifications for once that permission is granted ([notificationTopics]).
 */
@HiltViewModel
class PermissionsViewModel @Inject constructor(
    private val deviceLocationProvider: DeviceLocationProvider,
) : ViewModel() {
    private val _locationState = MutableStateFlow<LocationState>(LocationState.Idle)

    /** The device's position once resolved, or why there is none. */
    val locationState: StateFlow<LocationState> = _locationState.asStateFlow()

    /** The topics notifications are allowed for; empty until [setNotificationTopics] tells of a granted permission. */
    val notificationTopics = MutableStateFlow<List<String>>(emptyList())

    /** Tells the view model that the notification permission is granted for [topicIds]. */
    fun setNotificationTopics(topicIds: List<String>) {
        notificationTopics.value = topicIds
    }

    /** Reads the location permission again (the user may have answered a request meanwhile). */
    fun refreshPermissionState() = onLocationPermissionChanged(deviceLocationProvider.hasPermission)

    /**
     * Tells the view model whether the location permission is [granted]; when it is, the device's
     * position is resolved again.
     */
    fun onLocationPermissionChanged(granted: Boolean) {
        if (!granted) {
            _locationState.value = LocationState.Denied
            return
        }
        _locationState.value = LocationState.Loading
        viewModelScope.launch {
            _locationState.value = deviceLocationProvider.lastKnown()
        }
    }
}
