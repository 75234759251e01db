/*
 * Renders the top of an article screen: a lead media area, the title, an optional byline and a
 * date line, all built from a nullable Metadata and a LeadAssetModel. ArticleHeaderSection chooses
 * the media from the layout type and from the video view model's playing and frozen flags, and
 * hands every image case to HeaderImage. HeaderImage keeps its own open/closed state for a
 * full-screen image dialog and overlays a category chip, plus an optional play control whose taps
 * go back to the caller through onClick. Missing metadata fields fall back to empty strings, so
 * the header still lays out when metadata is null.
 */
package com.dorrino.na.feature.article.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.util.constants.CommonConstants
import com.dorrino.na.core.common.util.constants.ContentType
import com.dorrino.na.core.common.util.constants.toContentType
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.LabelText
import com.dorrino.na.core.domain.entity.content.LeadAssetModel
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.ui.components.article.FullScreenImageDialog
import com.dorrino.na.core.ui.components.article.video.ArticleHeaderVideoContainer
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.util.FormatUtils
import java.util.Locale

/**
 * Builds the header column top to bottom: media, title, byline, then the published and updated
 * dates. toggleFullscreen and onFullScreenClick are only used on the video layout path, either
 * passed into the video container or called with true when the play control is tapped.
 */
@Composable
fun ArticleHeaderSection(
        articleVideoViewModel: ArticleVideoViewModel,
        assetModel: LeadAssetModel,
        metadata: Metadata?,
        toggleFullscreen: ((Boolean) -> Unit)?,
        onFullScreenClick: (Boolean) -> Unit,
) {
    // The context is passed down so HeaderImage can read the header image description string.
    val context = LocalContext.current
    // The image path from metadata is appended to a fixed host, so primaryImageUrl must hold a
    // path rather than a full URL. Without one the url is empty and no image loads.
    val url = metadata?.primaryImageUrl?.let { "https://assets.newsapp.example$it" }.orEmpty()
    // Each text field defaults to an empty string when metadata or the field is null, so the Text
    // calls below never receive null.
    val title = metadata?.title ?: ""
    // Only the first category is used as the image chip label; an empty or null list gives an
    // empty label.
    val imageTag = metadata?.categories?.firstOrNull() ?: ""
    val authorName = metadata?.fullAuthorByline ?: ""
    val datePublished = metadata?.datePublished ?: ""
    val lastUpdated = metadata?.dateUpdated ?: ""
    val layoutType = metadata?.layoutType
    // Both flags are read on every composition and together pick one of the three video header
    // states below.
    val videoTrigger = articleVideoViewModel.isVideoPlaying.value
    val freeze = articleVideoViewModel.isFrozen()
    Column(
            modifier = Modifier.fillMaxWidth()
    ) {
        // Any layout type other than VIDEO_TYPE gets a plain HeaderImage with no play control, and
        // its onClick stays the default no-op.
        when (toContentType(layoutType)) {
            ContentType.VIDEO_TYPE -> {
                Box {
                    // Branch order matters: playing and not frozen shows the player; frozen shows
                    // a placeholder whether or not it is playing; otherwise the still image with a
                    // play control is shown. For example, playing=true with frozen=true lands on
                    // the placeholder, and playing=false with frozen=false lands on the image.
                    when {
                        videoTrigger && !freeze -> {
                            // Only the first video's id is used; with no videos the container gets
                            // an empty id.
                            val videoSource =
                                    assetModel.videos?.firstOrNull()?.id ?: ""
                            ArticleHeaderVideoContainer(
                                    articleVideoViewModel,
                                    null,
                                    videoSource,
                                    title,
                                    toggleFullscreen,
                                    onFullScreenClick
                            )
                        }

                        // The placeholder uses the same height as the header image, so the text
                        // below keeps its position while the player is frozen.
                        freeze -> Box(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .height(AppSpacing.headerImageHeight)
                                        .background(AppColors.videoPlaceholder, shape = RectangleShape)
                        )

                        else -> HeaderImage(
                                url,
                                context,
                                imageTag,
                                showLeadIcon = true,
                                onClick = { onFullScreenClick(true) }
                        )
                    }
                }
            }

            else -> HeaderImage(url, context, imageTag)
        }
        // The title is always laid out, even when empty. Its style is the headline style with
        // fontFeatureSettings cleared.
        Text(
                text = title,
                modifier = Modifier.padding(
                        start = AppSpacing.medium,
                        top = AppSpacing.medium,
                        end = AppSpacing.medium,
                        bottom = AppSpacing.titleBottomPadding
                ),
                color = AppColors.textPrimary,
                style = AppTypography.headline.copy(fontFeatureSettings = null)
        )
        // The byline row is skipped for blank names, including names made only of whitespace, and
        // is cut to one line.
        if (authorName.isNotBlank()) {
            Text(
                    text = authorName,
                    modifier = Modifier
                            .padding(start = AppSpacing.medium, end = AppSpacing.medium)
                            .height(AppSpacing.bylineHeight),
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    style = AppTypography.byline
            )
        }
        Row(
                modifier = Modifier.padding(start = AppSpacing.medium, end = AppSpacing.medium)
        ) {
            // The published date and the bullet after it appear together or not at all. This check
            // uses isNotEmpty, so a string of spaces still passes it and is formatted.
            if (datePublished.isNotEmpty()) {
                val publishedDate = FormatUtils.formatDate(datePublished, true)

                Text(
                        text = publishedDate,
                        modifier = Modifier
                                .padding(end = AppSpacing.xSmall)
                                .height(AppSpacing.dateLineHeight),
                        color = AppColors.textSecondary,
                        maxLines = 1,
                        style = AppTypography.caption
                )

                Text(
                        text = "•",
                        color = AppColors.textSecondary,
                        modifier = Modifier
                                .width(AppSpacing.bulletWidth)
                                .height(AppSpacing.dateLineHeight),
                        maxLines = 1,
                        style = AppTypography.caption
                )
            }
            // The updated line is always shown, even when dateUpdated is missing; in that case an
            // empty string goes to formatDate after the updated label.
            Text(
                    text = stringResource(
                            R.string.updated
                    ) + " " + FormatUtils.formatDate(lastUpdated, false),
                    modifier = Modifier
                            .padding(start = AppSpacing.xSmall, end = AppSpacing.medium)
                            .height(AppSpacing.dateLineHeight),
                    color = AppColors.textSecondary,
                    maxLines = 1,
                    style = AppTypography.caption
            )
        }
    }
}

/**
 * Draws the header image with the category chip over its bottom-left corner and, when showLeadIcon
 * is set, a play control. A tap on the image opens FullScreenImageDialog for the same url.
 */
@Composable
fun HeaderImage(
        url: String,
        context: Context,
        imageTag: String,
        showLeadIcon: Boolean = false,
        onClick: () -> Unit = {},
) {
    // The dialog flag lives only in this composable's remembered state; the dialog's dismiss
    // callback clears it, which removes the dialog on the next composition.
    val isDialogOpen = remember { mutableStateOf(false) }
    if (isDialogOpen.value) {
        FullScreenImageDialog({ isDialogOpen.value = false }, url)
    }
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .height(AppSpacing.headerImageHeight)
    ) {
        // The overlay fills the whole header and has zIndex 2, so it sits above the image and
        // takes its taps. On video headers a tap anywhere calls onClick instead of opening the
        // image dialog.
        if (showLeadIcon) {
            Box(
                    modifier = Modifier
                            .fillMaxSize()
                            .zIndex(2f)
                            .clickable { onClick() }
            ) {
                // The 56dp box is clipped to a circle, so the rectangle background is drawn only
                // inside the circle.
                Box(
                        modifier = Modifier
                                .align(Alignment.Center)
                                .size(56.dp)
                                .clip(CircleShape)
                                .background(
                                        CommonConstants.playButtonBackground,
                                        shape = RectangleShape
                                ), contentAlignment = Alignment.Center
                ) {
                    // The icon has its own click handler that calls the same onClick as the
                    // surrounding overlay.
                    Icon(
                            imageVector = Icons.Filled.PlayArrow,
                            contentDescription = "Video play button",
                            modifier = Modifier
                                    .size(32.dp)
                                    .clickable { onClick() },
                            tint = AppColors.playIconTint
                    )
                }
            }
        }
        // The image fills the width and is cropped to the header's fixed height; an empty url
        // loads nothing and leaves the chip on an empty box.
        AsyncImage(
                model = url,
                contentDescription = context.getString(R.string.header_image),
                modifier = Modifier
                        .fillMaxWidth()
                        .clickable { isDialogOpen.value = true },
                contentScale = ContentScale.Crop
        )
        // The chip is placed last without a zIndex, so it draws above the image but below the play
        // overlay.
        Column(
                modifier = Modifier
                        .padding(AppSpacing.medium)
                        .align(Alignment.BottomStart)
        ) {
            // The chip background and padding are drawn even when imageTag is empty, so the result
            // is an empty rounded chip.
            Box(
                    modifier = Modifier
                            .background(
                                    AppColors.tagBackground,
                                    shape = RoundedCornerShape(
                                            AppSpacing.tagCornerRadius
                                    )
                            )
                            .padding(
                                    horizontal = AppSpacing.tagHorizontalPadding,
                                    vertical = AppSpacing.xSmall
                            )
            ) {
                // The label is uppercased with the device's default locale, so the result follows
                // that locale's case rules.
                LabelText(
                        text = imageTag.uppercase(Locale.getDefault()),
                        color = AppColors.tagText
                )
            }
        }
    }
}
