/*
 * Stateless helpers that build the preferences request for a device and combine topic sets.
 */
package com.dorrino.na.core.ui.viewmodel.preferences

import com.dorrino.na.core.domain.entity.deviceRegistration.GetDeviceRegistrationRequest
import com.dorrino.na.core.domain.entity.topics.Topic
import com.dorrino.na.core.domain.usecase.GetPreferencesUseCase

object PreferencesUtils {
    /**
     * The app id is fixed; a null access token is handed to the request as is.
     */
    fun createRequest(deviceId: String, accessToken: String?): GetPreferencesUseCase.Request =
        GetPreferencesUseCase.Request(
            GetDeviceRegistrationRequest(
                appId = "287",
                deviceId = deviceId,
                accessToken = accessToken
            )
        )

    /**
     * Set union drops duplicates, so app ids {a, b} with backend topics a and c give {a, b, c}.
     */
    fun mergeTopicIds(appTopicIds: Set<String>, backendTopics: List<Topic>): Set<String> =
        appTopicIds.union(backendTopics.map { it.id }.toSet())

    /**
     * Each call builds a new topic that starts selected and unlocked.
     */
    fun createWeatherAlertsTopic(): Topic =
        Topic(
            id = "weather-alerts",
            name = "Weather alerts",
            isSelected = true,
            isLocked = false,
            isWeatherAlert = true
        )
}
