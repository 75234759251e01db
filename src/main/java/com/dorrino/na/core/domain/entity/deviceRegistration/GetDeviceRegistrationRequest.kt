package com.dorrino.na.core.domain.entity.deviceRegistration

/**
 * Names a device registration: app [appId]'s device [deviceId], with the signed-in user's
 * [accessToken] (null: nobody signed in).
 */
data class GetDeviceRegistrationRequest(
    val appId: String,
    val deviceId: String,
    val accessToken: String?,
)
