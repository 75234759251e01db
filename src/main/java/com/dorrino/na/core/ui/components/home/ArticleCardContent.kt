/*
 * Draws one article card into the caller's Column: a white image area with an optional play badge
 * and kicker pill, then a padded column with the title, source and date lines, a more-options
 * button and at most one horizontal strip of stories. Every value and callback comes in through
 * the constructor, and the card is drawn by calling invoke from a ColumnScope. The same onClick is
 * attached to the image, the play badge and the title. suggestionState is shared with
 * MoreOptionsButton: the card sets it from the content's flags on each composition, and the
 * wrapped suggestion callbacks set it when the user picks an option.
 */
package com.dorrino.na.core.ui.components.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.common.util.constants.CommonConstants
import com.dorrino.na.core.designsystem.theme.BodyFontFamily
import com.dorrino.na.core.designsystem.theme.HeadingFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyTextSmall
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.pageget.Content

import java.util.Locale

/**
 * Holds the inputs for one card. A null aspectRatio falls back to 16:9. imageUrl and
 * fallbackImageUrl are tried in that order. primaryText falls back to fallbackText, and of the
 * three story lists only the first non-empty one is shown.
 */
class ArticleCardContent(
    val aspectRatio: AspectRatio?,
    val onClick: () -> Unit,
    val imageUrl: String?,
    val fallbackImageUrl: String?,
    val content: Content,
    val kicker: String?,
    val kickerBackgroundColor: Color,
    val title: String,
    val relatedStories: List<Content>,
    val communityStories: List<Content>,
    val communityVideoStories: List<Content>,
    val horizontalPadding: Dp,
    val storyListKey: String,
    val storyItemContent: @Composable (Content) -> Unit,
    val onStoryClick: (Content) -> Unit,
    val onStoryAction: (Content, String) -> Unit,
    val snackbarHostState: SnackbarHostState,
    val suggestionState: MutableState<Suggestions>,
    val onSuggestMore: (Content) -> Unit,
    val onSuggestLess: (Content) -> Unit,
    val primaryText: String?,
    val fallbackText: String,
    val secondaryText: String?
) {

    /**
     * A member extension on ColumnScope, so it can only be called where both this card and a
     * ColumnScope receiver are in scope. It adds two children to that column: the image Box and
     * the text Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RectangleShape)
        ) {
            // All three image branches share this modifier, so the area keeps the same full width
            // and ratio whichever source is used. With aspectRatio null, the height is width
            // divided by the 16:9 ratio.
            val imageModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = (aspectRatio ?: AspectRatio.RATIO_16_9).ratio)
                .background(Color.White, RectangleShape)
                .clickable(onClick = onClick)
            // Only null is tested, so the first non-null URL is used even if it later fails to
            // load.
            when {
                imageUrl != null -> {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = "Primary article image",
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop,
                        error = painterResource(id = R.drawable.thumbnail)
                    )
                }
                // Used only when imageUrl is null. If imageUrl is set but fails to load, the error
                // painter shows the bundled thumbnail instead, and this branch is not tried.
                fallbackImageUrl != null -> {
                    AsyncImage(
                        model = fallbackImageUrl,
                        contentDescription = "Primary article image",
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop,
                        error = painterResource(id = R.drawable.thumbnail)
                    )
                }
                else -> {
                    // With no remote source, the bundled thumbnail is drawn directly and nothing
                    // is loaded.
                    Image(
                        painter = painterResource(id = R.drawable.thumbnail),
                        contentDescription = "Primary article image",
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // Compares the type to exactly "video", case-sensitive. Because it is placed after the
            // image in the same Box, the badge is drawn on top of the image. It is centered and
            // has its own clickable with the same onClick.
            if (content.type == "video") {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(AppSpacing.xxLarge)
                        .clip(CircleShape)
                        .background(
                            color = AppColors.playButtonBackground,
                            shape = RoundedCornerShape(28)
                        )
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.Center
                ) {
                    // ContentScale.None draws the icon at its own size. The 2dp start padding
                    // shifts it slightly right within the circle.
                    Image(
                        painter = painterResource(id = R.drawable.ic_play_lc),
                        contentDescription = "Play",
                        modifier = Modifier.padding(start = 2.dp),
                        contentScale = ContentScale.None
                    )
                }
            }

            // Kicker in bottom-left corner
            if (!kicker.isNullOrEmpty()) {
                // Skipped when the kicker is null or empty, but a whitespace-only kicker still
                // draws a pill. The outer Box places the pill 16dp in from the image's bottom-left
                // corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = kickerBackgroundColor,
                                shape = RoundedCornerShape(AppSpacing.xxxLarge)
                            )
                            .padding(horizontal = AppSpacing.small, vertical = AppSpacing.xxSmall)
                    ) {
                        // Uppercases using the device's default locale, so "local news" becomes
                        // "LOCAL NEWS". Locale-specific casing rules apply, for example to the
                        // letter i in Turkish.
                        BodyTextSmall(
                            text = kicker.uppercase(Locale.getDefault()),
                            color = AppColors.kickerText,
                            modifier = null
                        )
                    }
                }
            }
        }

        // Title, metadata and related stories
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Limited to four lines, cut off with an ellipsis. Only the text itself is clickable,
            // not the padding around it.
            Text(
                text = title,
                modifier = Modifier.clickable(onClick = onClick),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = AppTypography.cardTitle.copy(color = AppColors.primaryText)
            )

            Spacer(modifier = Modifier.height(AppSpacing.small))

            // Metadata and more-options row
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) lets the text column take the width left over, so the options button
                // stays at the row's end even when the text is long.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = AppSpacing.xSmall),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Falls back when the primary text is missing or empty
                    val locationText = primaryText?.takeIf { it.isNotEmpty() } ?: fallbackText
                    // The blank check runs after the fallback. With primaryText null and
                    // fallbackText "AP", the line shows "AP". With primaryText "   ", that value
                    // is kept because it is not empty, then it fails this check, so no line is
                    // drawn and fallbackText is not used.
                    if (locationText.isNotBlank()) {
                        Text(
                            text = locationText,
                            color = AppColors.secondaryText,
                            fontSize = CommonConstants.sourceFontSize,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = BodyFontFamily,
                            lineHeight = AppFontSize.small
                        )
                    }

                    // Gives secondaryText when it is set, or "" when it is null, so the check
                    // below hides the line both for null and for whitespace-only text.
                    val secondaryLine = buildString {
                        if (secondaryText != null) {
                            append(secondaryText)
                        }
                    }
                    if (secondaryLine.isNotBlank()) {
                        Text(
                            text = secondaryLine,
                            color = AppColors.secondaryText,
                            fontSize = CommonConstants.dateFontSize,
                            fontWeight = FontWeight.Normal,
                            fontFamily = BodyFontFamily
                        )
                    }
                }

                // remember is keyed on the state, the callback and the content, so a new lambda is
                // made only when one of these changes. Each wrapper first stores the chosen
                // suggestion, then passes this card's content to the outer callback.
                val onSuggestMoreClick = remember(suggestionState, onSuggestMore, content) {
                    { suggestion: Suggestions ->
                        suggestionState.value = suggestion
                        onSuggestMore(content)
                    }
                }
                val onSuggestLessClick = remember(suggestionState, onSuggestLess, content) {
                    { suggestion: Suggestions ->
                        suggestionState.value = suggestion
                        onSuggestLess(content)
                    }
                }

                // Suggestion state -----------------------------------------------------------------
                suggestionState.value = when {
                    // Runs on each composition of the card, so the state shown to the button
                    // follows content.suggestMore and content.suggestLess. If both flags are true,
                    // SUGGEST_MORE wins because it is checked first.
                    content.suggestMore -> Suggestions.SUGGEST_MORE
                    content.suggestLess -> Suggestions.SUGGEST_LESS
                    else -> Suggestions.NOTHING
                }

                // Receives the wrapped callbacks rather than onSuggestMore and onSuggestLess
                // directly, gets storyListKey as its pageName, and is aligned to the bottom of the
                // metadata row.
                MoreOptionsButton(
                    content = content,
                    snackbarHostState = snackbarHostState,
                    onSuggestMore = onSuggestMoreClick,
                    onSuggestLess = onSuggestLessClick,
                    suggestionState = suggestionState,
                    modifier = Modifier.align(Alignment.Bottom),
                    pageName = storyListKey
                )
            }

            // Shows at most one list, in the order related, then community, then community video.
            // For example, with related empty, three community stories and five video stories, the
            // strip shows the three community stories under "More community stories".
            if (relatedStories.isNotEmpty() || communityStories.isNotEmpty() || communityVideoStories.isNotEmpty()) {
                val primaryStories = when {
                    relatedStories.isNotEmpty() -> relatedStories to "Related stories"
                    communityStories.isNotEmpty() -> communityStories to "More community stories"
                    else -> communityVideoStories to "Community video stories"
                }

                val storiesToShow = primaryStories.first
                val sectionTitle = primaryStories.second

                // The divider's horizontal padding is added inside the column's own 16dp side
                // padding.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppSpacing.medium)
                )
                Text(
                    text = sectionTitle,
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = Color.Black,
                    fontSize = CommonConstants.sectionTitleFontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = HeadingFontFamily
                )
                val horizontalArrangement = Arrangement.spacedBy(12.dp)
                // Each story is drawn by the caller's storyItemContent, with 12dp gaps. No item
                // key is given, so items are matched by their position in the list.
                LazyRow(
                    horizontalArrangement = horizontalArrangement,
                    content = {
                        items(storiesToShow) { story ->
                            storyItemContent(story)
                        }
                    }
                )
            }
        }
    }
}
