package com.dorrino.na.core.networking.mapper

import com.dorrino.na.core.networking.model.content.pageget.BuildPageRequest
import com.dorrino.na.core.networking.model.content.pageget.ContentPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.BuildPageRequest as DomainBuildPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageRequest as DomainContentPageRequest

/*
 * The domain's page requests as the API's request bodies, and those bodies as JSON objects.
 */

/** The API body for this page request: the page is asked for by url and name. */
fun DomainContentPageRequest.toNetwork(): ContentPageRequest =
    ContentPageRequest(
        siteId = appId,
        userId = userSessionID,
        type = vtContentSchemaID,
        url = contentFriendlyName,
        name = sstsPath,
        deviceId = deviceId,
        pageNumber = page.toString(),
    )

/** The API body for this build request. */
fun DomainBuildPageRequest.toNetwork(): BuildPageRequest =
    BuildPageRequest(
        deviceId = deviceId,
        siteId = siteId,
        type = type,
        name = name,
        userId = userId,
    )

/** This body as a JSON object. */
fun ContentPageRequest.toJson(): Map<String, Any?> =
    mapOf(
        "siteId" to siteId,
        "userId" to userId,
        "type" to type,
        "platform" to platform,
        "url" to url,
        "name" to name,
        "dataType" to dataType,
        "requestingSiteId" to requestingSiteId,
        "contentId" to contentId,
        "contentSiteId" to contentSiteId,
        "deviceId" to deviceId,
        "pageNumber" to pageNumber,
    )

/** This body as a JSON object. */
fun BuildPageRequest.toJson(): Map<String, Any?> =
    mapOf(
        "deviceId" to deviceId,
        "siteId" to siteId,
        "type" to type,
        "name" to name,
        "userId" to userId,
    )
