package com.dorrino.na.core.designsystem.icons

import androidx.annotation.DrawableRes
import com.doapps.android.mln.app.R

/**
 * The icons of Explore's topics, each named after the section, subsection, topic or subtopic it
 * stands for; [DEFAULT] for a topic no other icon is named after.
 */
enum class TopicIcon(@DrawableRes val iconRes: Int) {
    WEATHER(R.drawable.ic_weather),
    ALERTS(R.drawable.ic_alerts),
    TRANSPORTATION(R.drawable.ic_traffic),
    DEFAULT(R.drawable.ic_explore),
}
