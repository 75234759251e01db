package com.dorrino.na.core.ui.components.ads

import androidx.compose.runtime.Composable
import com.dorrino.na.core.domain.entity.content.pageget.Classification

/**
 * The "/section/subsection/topic/subtopic" path of [classification] for ad slot names; "" when it
 * has no parts.
 */
fun classificationPath(classification: Classification?): String =
    listOfNotNull(classification?.section, classification?.subsection, classification?.topic, classification?.subtopic)
        .filter { it.isNotBlank() }
        .joinToString(separator = "/", prefix = "/")
        .takeIf { it != "/" }
        .orEmpty()

/** [count] slot names: [baseSlotName] + 1..count + [sstsPathPrefix]. */
fun numberedSlotNames(count: Int, baseSlotName: String, sstsPathPrefix: String): List<String> =
    (1..count).map { "$baseSlotName$it$sstsPathPrefix" }

/**
 * A Google Ad Manager banner of [sizes] for [slotName], loaded again when [loadTrigger] changes.
 * Ad Manager is not served here, so the slot stays empty and reports no events.
 */
@Composable
fun GAMAdView(
    slotName: String,
    sizes: String,
    templateId: String,
    loadTrigger: Long,
    onAdImpression: ((String, Map<String, String?>) -> Unit)?,
    onAdNotReady: ((String, Map<String, String?>) -> Unit)?,
) = Unit
