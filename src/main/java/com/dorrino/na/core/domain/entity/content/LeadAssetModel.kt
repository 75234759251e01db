package com.dorrino.na.core.domain.entity.content

import com.dorrino.na.core.domain.entity.content.pageget.Video

/**
 * An article's lead media: its [videos], the first of which plays in the header.
 */
data class LeadAssetModel(
    val videos: List<Video>?,
)
