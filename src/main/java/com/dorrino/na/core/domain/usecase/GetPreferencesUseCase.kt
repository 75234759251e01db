package com.dorrino.na.core.domain.usecase

import com.dorrino.na.core.domain.entity.deviceRegistration.GetDeviceRegistrationRequest

/**
 * Reads a device's preferences by its registration. Only its [Request] is defined: nothing loads
 * preferences by device registration yet (PreferencesRepository reads the user's followed topics).
 */
class GetPreferencesUseCase {
    /** The device registration whose preferences to read. */
    data class Request(val request: GetDeviceRegistrationRequest)
}
