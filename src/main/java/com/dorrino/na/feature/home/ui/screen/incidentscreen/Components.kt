/*
 * Compose pieces for an incident screen: text helpers that style labels and body copy in the
 * secondary text colour, a headline under an uppercase caption, a row of time details joined by
 * bullets, and a vertical timeline. TimelineList draws a heading and then one TimelineEventItem
 * per event. It tells each item whether it is the last one, so the connecting rail and the bottom
 * spacing stop at the final entry. No state is shared; every value comes from parameters and
 * design tokens.
 */
package com.dorrino.na.feature.home.ui.screen.incidentscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.theme.HeadlineFontFamily
import com.dorrino.na.core.designsystem.theme.TitleFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyTextSmall
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.HeadingText
import com.dorrino.na.core.designsystem.tokens.migrateout.typography.DorrinoText
import com.dorrino.na.core.designsystem.tokens.migrateout.typography.TypographyTokens
import com.dorrino.na.feature.home.ui.screen.incidentscreen.state.TimelineEventUi

import java.util.ArrayList

/**
 * Uppercases the text itself, so callers pass strings in normal case and get the caps label style
 * in the secondary colour.
 */
@Composable
internal fun UppercaseLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = AppColors.secondaryText,
        style = AppTypography.labelCaps
    )
}

@Composable
internal fun BodyLabel(text: String, modifier: Modifier = Modifier) {
    BodyText(text, modifier, AppColors.secondaryText)
}

@Composable
internal fun TitledHeadline(label: String, title: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        UppercaseLabel(text = label)
        // The headline token is a pair that is split into font size and line height, in that
        // order, before being handed to DorrinoText.
        val (fontSize, lineHeight) = TypographyTokens.Headline.large
        // DorrinoText takes positional arguments here, so their order has to match its parameter
        // list exactly; swapping two of the same type would still compile.
        DorrinoText(
            title,
            fontSize,
            lineHeight,
            TypographyTokens.Weight.bold,
            HeadlineFontFamily,
            AppColors.primaryText,
            Modifier,
            TextAlign.Start,
            3
        )
    }
}

@Composable
fun TimeAgoRow(timeAgo: String, detail: String, extra: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InlineBodyText(text = timeAgo)
        // An empty detail or extra drops both its bullet and its text, so no bullet is ever
        // doubled. For example, timeAgo "5m", detail "" and extra "2 km" renders as "5m • 2 km".
        if (detail.isNotEmpty()) {
            BulletSeparator()
            InlineBodyText(text = detail)
        }
        if (extra.isNotEmpty()) {
            BulletSeparator()
            InlineBodyText(text = extra)
        }
    }
}

@Composable
internal fun BulletSeparator() {
    BodyText("•", Modifier, AppColors.secondaryText)
}

@Composable
internal fun InlineBodyText(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodyText(text = text, color = AppColors.secondaryText)
    }
}

/**
 * A thin 0.5dp Material Divider coloured with the theme's outlineVariant, so it follows the
 * current colour scheme and not the app colour tokens.
 */
@Composable
internal fun HorizontalDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.outlineVariant
    )
}

@Composable
fun TimelineEventItem(
    event: TimelineEventUi,
    isLast: Boolean,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min gives the row a fixed height taken from its children's minimum intrinsic
    // heights. Without it, the rail's fillMaxSize and the weighted connector would have no bounded
    // height to fill against the text column.
    Row(modifier = modifier.height(IntrinsicSize.Min)) {
        // Timeline rail: a dot, followed by a connecting line unless this is the last event
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(32.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(AppColors.accent, CircleShape)
                )
                // Only non-last events get a gap and a connector line. The last event therefore
                // shows just its dot.
                if (!isLast) {
                    Spacer(modifier = Modifier.height(6.dp))
                    // weight(1f) lets the 1dp line take whatever height is left in the rail column
                    // after the 16dp dot and the 6dp gap. It grows with the event's text and its
                    // 20dp bottom padding, so it reaches down toward the next event's dot.
                    Spacer(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .weight(1f)
                            .width(1.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppColors.divider)
                    )
                }
            }
        }
        // The 20dp bottom padding is what spaces the events apart, since the list itself uses 0dp
        // spacing; the last event gets none, so nothing trails after it.
        Column(modifier = Modifier
            .weight(1f)
            .padding(start = 8.dp, bottom = if (isLast) 0.dp else 20.dp)) {
            val (fontSize, lineHeight) = TypographyTokens.Headline.small
            DorrinoText(
                event.title,
                fontSize,
                lineHeight,
                TypographyTokens.Weight.semiBold,
                TitleFontFamily,
                AppColors.primaryText,
                modifier,
                TextAlign.Start,
                2
            )
            Spacer(modifier = Modifier.height(2.dp))
            BodyTextSmall(
                text = event.description,
                color = AppColors.secondaryText,
            )
        }
    }
}

@Composable
internal fun TimelineList(
    list: ArrayList<TimelineEventUi>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        HeadingText(
            stringResource(id = R.string.timeline),
            Modifier.padding(top = 0.dp, bottom = 12.dp),
            color = AppColors.primaryText
        )
        // lastIndex is the size minus one. A one-item list marks its only item as last, and an
        // empty list draws just the heading.
        list.forEachIndexed { index, item ->
            TimelineEventItem(item, index == list.lastIndex, modifier = Modifier.fillMaxWidth())
        }
    }
}
