/*
 * Shows a tappable caption overlay for a vertical video, made of a station row, a title and
 * details. First it builds a display title by putting an uppercased place taken from location in
 * front of the title, and it resolves a station logo. It then draws a Column whose content depends
 * on expanded, which the caller owns and changes through onToggleExpand. When collapsed, the
 * overlay shows a shortened title with a "See more" suffix. When expanded, it shows the full
 * title, an optional subtitle, a relative age worked out from publishedAt, and "See less".
 */
package com.dorrino.na.core.ui.components.verticalvideo.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.theme.AppFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.model.StationIcon
import java.time.Duration
import java.time.Instant
import java.util.Locale
import kotlin.math.max

/**
 * Metadata overlay showing source, title, and optional subtitle.
 * Tapping toggles between truncated and expanded views.
 */
@Composable
fun VideoMetadataOverlay(
    title: String,
    contentSiteId: String,
    subtitle: String?,
    stationName: String?,
    expanded: Boolean,
    onToggleExpand: () -> Unit,
    modifier: Modifier,
    publishedAt: String?,
    location: String?,
) {
    // Prepend the location (uppercase, without the country) to the title if available
    val displayTitle = if (!location.isNullOrEmpty()) {
        // For example, "Austin, TX, USA" becomes "AUSTIN, TX - title", and "Paris, France" becomes
        // "PARIS - title". The endsWith checks are case-sensitive, but replace ignores case and
        // removes every match, not only the trailing one.
        when {
            // If ends with ", USA" or ", US" -> strip it and show "PLACE - title"
            location.endsWith(", USA") || location.endsWith(", US") -> {
                // Despite its name, country holds the place with the US suffix removed, not the
                // country itself.
                val country = if (location.endsWith(", USA")) {
                    location.replace(", USA", "", ignoreCase = true).trim().uppercase(Locale.ROOT)
                } else {
                    location.replace(", US", "", ignoreCase = true).trim().uppercase(Locale.ROOT)
                }
                "$country - $title"
            }
            // Otherwise drop the last comma-separated part, unless it is the only one
            else -> {
                // The split is on a bare comma, and the join puts the commas back, so inner spaces
                // stay and trim only cleans the ends. For example, "Dallas, TX" gives "DALLAS",
                // and a single-part "Dallas" is kept and uppercased to "DALLAS".
                val city = location.split(",").let { if (it.size > 1) it.dropLast(1) else it }
                    .joinToString(",").trim().uppercase(Locale.ROOT)
                "$city - $title"
            }
        }
    } else {
        title
    }

    // iconResIdFor can return null for an unknown site id; in that case the default rounded logo
    // is used.
    val stationRes = StationIcon.iconResIdFor(contentSiteId)
    val logoPainter = stationRes?.let { painterResource(id = it) }
        ?: painterResource(id = R.drawable.img_logo_rounded)

    // The click is on the whole column, so a tap anywhere toggles. Alignment.Bottom packs the
    // children against the bottom edge with 8dp between them.
    Column(
        modifier = modifier.clickable { onToggleExpand() },
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.Start,
    ) {
        // Station label row
        if (!stationName.isNullOrBlank()) {
            // The station row, including the logo, appears only when stationName has non-blank
            // text.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 32dp box with a 16dp corner radius draws as a circle behind the logo.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFF045EA8))
                ) {
                    Image(
                        painter = logoPainter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stationName,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.videoLabel
                )
            }
        }
        // This spacer is added whether or not the station row is shown.
        Spacer(modifier = Modifier.height(4.dp))

        // The collapsed text depends only on displayTitle, so remember keyed on it rebuilds the
        // text only when the title changes.
        val firstMoreText = remember(displayTitle) {
            buildAnnotatedString {
                val s = displayTitle.trim()
                // An 80-character title is cut to 68 characters, trimmed, and followed by "..."
                // and "See more" on the same line. A 30-character title is kept whole, followed by
                // "..." and a newline, so "See more" starts its own line. Titles of 46 to 68
                // characters stay whole with no newline. The Text below then clips the result to
                // two lines.
                if (s.length > 45) {
                    append(s.take(68).trim())
                    append("...")
                }else{
                    append(s)
                    append("...")
                    append('\n')
                }
                // Append styled "See more" label
                withStyle(
                    SpanStyle(
                        color = AppColors.videoControlTint,
                        fontSize = AppFontSize.Label,
                        fontWeight = FontWeight(600),
                        fontFamily = AppFontFamily
                    )
                ) {
                    // "See more" is styled apart from the body color, but it is only a label: the
                    // tap is handled by the clickable column.
                    append("See more")
                }
            }
        }
        // key(expanded) builds a fresh subtree on every toggle, so state remembered inside it,
        // such as ageText, is recomputed each time the overlay expands.
        key(expanded) {
            if (!expanded) {
                Text(
                    modifier = Modifier.animateContentSize(),
                    text = firstMoreText,
                    color = AppColors.videoTextSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.videoBody
                )

            } else {
                Column(
                    modifier = Modifier.animateContentSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The expanded title uses displayTitle, so it keeps the location prefix but is
                    // never cut short.
                    Text(
                        text = displayTitle,
                        color = AppColors.videoControlTint,
                        style = AppTypography.videoTitle
                    )
                    //subtitle
                    if (!subtitle.isNullOrBlank()) {
                        Column {
                            Text(
                                text = subtitle,
                                color = AppColors.videoTextSecondary,
                                style = AppTypography.videoBody
                            )
                            // This gap is added only when a subtitle is shown.
                            Spacer(modifier = Modifier.height(AppSpacing.itemGap))
                        }

                    }
                    //date heading: "2h ago"
                    Spacer(modifier = Modifier.height(AppSpacing.sectionGap))
                    // Instant.now() is read once each time this runs, so the label does not update
                    // while the overlay stays open.
                    val ageText = remember(publishedAt) {
                        if (publishedAt.isNullOrBlank()) return@remember null
                        try {
                            // Instant.parse accepts only the ISO-8601 instant form with a zone
                            // designator such as Z. Any other input throws, the catch returns
                            // null, and the age line is left out.
                            val inst = Instant.parse(publishedAt)
                            val dur = Duration.between(inst, Instant.now())
                            val hours = dur.toHours()
                            // For example, 30 minutes gives 0 hours, which max raises to "1h ago".
                            // 5 hours gives "5h ago", 30 hours gives 1 day and "1d ago", and 50
                            // hours gives "2d ago". A publish time in the future gives negative
                            // hours and also shows "1h ago".
                            if (hours < 24) {
                                val displayHours = max(1L, hours)
                                "${displayHours}h ago"
                            } else {
                                val days = dur.toDays()
                                // This branch runs only at 24 hours or more, so days is at least
                                // 1, and the days <= 1 test only catches exactly one day.
                                if (days <= 1L) "1d ago" else "${days}d ago"
                            }
                        } catch (_: Exception) {
                            null
                        }
                    }
                    // A null ageText leaves the line out but keeps the spacer above it.
                    if (ageText != null) {
                        Text(
                           text = ageText,
                            color = AppColors.videoTextSecondary,
                            style = AppTypography.videoBody
                        )
                    }
                    //last line, "See less"
                    Text(
                        text = "See less",
                        color = AppColors.videoControlTint,
                        fontWeight = FontWeight(600),
                        style = AppTypography.videoButton
                    )

                }
            }
        }

    }
}
