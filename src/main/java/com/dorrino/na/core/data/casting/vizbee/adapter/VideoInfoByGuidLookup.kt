/*
 * Resolves a guid requested by the cast receiver to a video model and reports the result through
 * the Vizbee command callback. It first loads the current livestream and returns it when its id
 * equals the guid; otherwise it fetches full VOD content for that guid. On the shown paths the
 * callback receives exactly one onSuccess or onFailure, while coroutine cancellation is rethrown
 * instead of being reported.
 */
package com.dorrino.na.core.data.casting.vizbee.adapter

import com.dorrino.na.core.common.util.network.IpAddressHelper
import com.dorrino.na.core.data.casting.vizbee.di.VizbeeEntryPoint
import com.dorrino.na.core.data.mapper.toLivestreamItem
import com.dorrino.na.core.data.mapper.toLivestreamVideoModel
import com.dorrino.na.core.domain.entity.content.full.FullContentRequest
import com.dorrino.na.core.domain.entity.getOrThrow
import com.dorrino.na.core.domain.entity.video.toVideoModel

import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

import timber.log.Timber

import tv.vizbee.utils.ICommandCallback
import tv.vizbee.utils.VizbeeError

private const val TAG = "VizbeeAppAdapter"

internal suspend fun VizbeeAppAdapter.getVideoInfoByGuid(
    videoGuid: String,
    callback: ICommandCallback
) {

    // Repositories and helpers come from the Hilt entry point on the application context and are
    // looked up again on each call.
    val entryPoint = EntryPoints.get(
        Contexts.getApplication(context.applicationContext),
        VizbeeEntryPoint::class.java
    )
    val contentPageDataSource = entryPoint.contentPageRepository()
    val livestreamDataSource = entryPoint.livestreamRepository()
    val analyticsConsent = entryPoint.analyticsConsent()
    val advertisingIdCache = entryPoint.advertisingIdCache()
    // Consent, advertising id and public IP are read once, before any fetch, and passed into the
    // livestream item built below.
    val analyticsConsentGranted: Boolean = analyticsConsent.consentState.value
    val advertisingId = advertisingIdCache.current()
    val publicIp = IpAddressHelper.getPublicIp()
    Timber.tag(TAG).d("DebugLog: Public IP Address: $publicIp")

    // first() waits for only the first value the stream-content flow emits.
    runCatching { livestreamDataSource.getStreamContent().first() }
        .onSuccess { livestreamResponse ->
            // Resolve the exact livestream only when the cast guid actually targets it.
            val requestedLivestream = livestreamResponse
                .toLivestreamItem(context, advertisingId, analyticsConsentGranted, true, publicIp, "24/7 Livestream")
                .toLivestreamVideoModel()
            // Example: if the guid equals the livestream's id, the livestream model is returned
            // and no content request is made.
            if (requestedLivestream.id == videoGuid) {
                callback.onSuccess(requestedLivestream)
            } else {
                // getOrThrow turns an error result into an exception, so both thrown and returned
                // failures end up in onFailure.
                runCatching {
                    contentPageDataSource
                        .getFullContent(
                            FullContentRequest(
                                contentId = videoGuid,
                                contentType = "video",
                                siteId = "287",
                            )
                        )
                        .getOrThrow()
                }.onSuccess { fullContent ->
                    callback.onSuccess(fullContent.toVideoModel())
                    Timber.tag(TAG).d("Successfully resolved VOD video by guid: $videoGuid")
                }.onFailure { videoFailure ->
                    if (videoFailure is CancellationException) throw videoFailure
                    // Cancellation has already been rethrown, so only real lookup failures are
                    // logged and sent to the callback.
                    Timber.tag(TAG).e("Failed to resolve VOD video by guid: $videoGuid: Error: ${videoFailure.message}")
                    callback.onFailure(
                        VizbeeError.newError(
                            "Failed to resolve VOD video by guid $videoGuid: Error: ${videoFailure.message}"
                        )
                    )
                }
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Only a failed livestream fetch is reported to analytics, with the cause message and
            // the error message, or "Unknown error" when that is null.
            analyticsHandler.trackFailure(
                "get_livestream_url",
                throwable.cause?.message,
                throwable.message ?: "Unknown error"
            )
            Timber.tag(TAG).e("Failed to resolve video by guid: $videoGuid: Error: ${throwable.message}")
            callback.onFailure(
                VizbeeError.newError(
                    "Failed to resolve video by guid $videoGuid: Error: ${throwable.message}"
                )
            )
        }
}
