package com.dorrino.na.core.domain.entity.content.full

import com.dorrino.na.core.domain.entity.content.LeadAssetModel
import com.dorrino.na.core.domain.entity.content.pageget.Classification
import com.dorrino.na.core.domain.entity.content.pageget.Embed
import com.dorrino.na.core.domain.entity.content.pageget.GetPopular
import com.dorrino.na.core.domain.entity.content.pageget.MoreContents
import com.dorrino.na.core.domain.entity.content.pageget.MoreWatch
import com.dorrino.na.core.domain.entity.content.pageget.Photo
import com.dorrino.na.core.domain.entity.content.pageget.RelatedContents
import com.dorrino.na.core.domain.entity.content.pageget.Slideshows
import com.dorrino.na.core.domain.entity.content.pageget.Video

/**
 * One article: its [metadata], where it is filed, its body paragraphs, its lead media, the media
 * of its body and its links ([moreWatch]), and the stories shown with it: editor's picks
 * ([moreContents]), related stories and popular ones.
 */
data class FullContentModel(
    val metadata: Metadata?,
    val classification: Classification?,
    val body: List<String>,
    val leadAsset: LeadAssetModel,
    val photos: List<Photo>,
    val videos: List<Video>,
    val embeds: List<Embed>,
    val slideshows: List<Slideshows>,
    val moreWatch: List<MoreWatch>,
    val moreContents: List<MoreContents>,
    val relatedContents: List<RelatedContents>,
    val popular: List<GetPopular>,
)
