package com.dorrino.na.feature.weather.ui.screen.alert.state

/**
 * The weather alerts in force at the selected location: the [severeAlerts] (level 3) and the
 * [otherAlerts], each most severe first.
 */
data class WeatherAlertUiModel(
    val severeAlerts: List<SevereAlertModel>,
    val otherAlerts: List<OtherAlertModel>,
)

/**
 * A severe weather alert as shown: its kind ([alertType], also its [title]), [headline],
 * [description] and [detail], when it was issued ([time]) and its [level] (3 severe).
 */
data class SevereAlertModel(
    val alertType: String,
    val title: String,
    val headline: String,
    val description: String,
    val detail: String,
    val time: String,
    val level: Int,
)

/**
 * A weather alert below the severe level, as shown: its kind ([title]), [headline], [detail],
 * when it was issued ([time]) and its [level].
 */
data class OtherAlertModel(
    val title: String,
    val headline: String,
    val detail: String,
    val time: String,
    val level: Int,
)

/** This alert in the form the alert banner and the alert cards show. */
fun OtherAlertModel.asAlertModel(): SevereAlertModel =
    SevereAlertModel(
        alertType = title,
        title = title,
        headline = headline,
        description = detail,
        detail = detail,
        time = time,
        level = level,
    )
