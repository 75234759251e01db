package com.dorrino.na.core.designsystem.icons

/**
 * A topic the Explore page offers: its [title], its place in the section/subsection/topic/subtopic
 * tree (the more specific parts null when the path stops early) and its [icon] (a drawable).
 */
data class ExploreTopic(
    val title: String,
    val section: String?,
    val subSection: String?,
    val topic: String?,
    val icon: Int,
    val subTopic: String?,
)
