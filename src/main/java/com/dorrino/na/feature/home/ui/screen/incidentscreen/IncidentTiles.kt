/*
 * Stateless pieces of the incident detail screen: a top bar, the where-and-when tile, the agency
 * message, the disclaimer, the victim details and a loading skeleton. Each takes plain strings or
 * the timeline list, so the screen can feed them straight from an IncidentUiModel. None holds
 * state or does work beyond layout; clicks go back through the callbacks they are given.
 */
package com.dorrino.na.feature.home.ui.screen.incidentscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.modules.onboarding.welcome.skeleton.AnimatedSkeletonBox
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.HeadingText
import com.dorrino.na.feature.home.ui.screen.incidentscreen.state.TimelineEventUi

/** The detail's top bar: back, and when the incident was reported. */
@Composable
internal fun IncidentTopToolbar(alertTime: String, onBackClick: () -> Unit) {
    // The row fills the width and centers the back button and the time on one line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick) {
            // The content description comes from a string resource, so the icon has an accessible
            // label.
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.size(24.dp),
            )
        }
        // alertTime is shown as given; no formatting happens here.
        BodyText(text = alertTime, color = AppColors.secondaryText)
    }
}

/** Where and when: the place's name and address, the date, then the incident's timeline. */
@Composable
internal fun LocationInfoTile(
    name: String,
    fullAddress: String,
    incidentDate: String,
    incidentDateFull: String,
    list: ArrayList<TimelineEventUi>,
) {
    // 16dp around the tile and 12dp between each line, the divider and the timeline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The short date sits above as the label, the place name as the title.
        TitledHeadline(label = incidentDate, title = name)
        BodyLabel(text = fullAddress)
        BodyLabel(text = incidentDateFull)
        HorizontalDivider()
        TimelineList(list = list, modifier = Modifier.fillMaxWidth())
    }
}

/** A message from the reporting agency, its [title] above it when there is one. */
@Composable
internal fun MessageTile(modifier: Modifier = Modifier, title: String?, message: String?) {
    // Modifier order matters: the 12dp vertical padding stays outside the rounded background, and
    // the 16dp padding sits inside it; swapping them would paint the background into the margin.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .background(AppColors.divider, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Each line is left out when null or empty; with both missing, an empty rounded box with
        // its padding still shows.
        if (!title.isNullOrEmpty()) HeadingText(title, color = AppColors.primaryText)
        if (!message.isNullOrEmpty()) BodyText(text = message)
    }
}

/** The source disclaimer, in small secondary text. */
@Composable
internal fun DisclaimerTile(text: String) {
    // Only padding is added to the small label style.
    BodyLabel(text = text, modifier = Modifier.padding(16.dp))
}

/** What is known of the people hurt. */
@Composable
internal fun VictimDetailsTile(details: String?) {
    // The divider and spacing show even when there are no details.
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        HorizontalDivider()
        // Null details become empty text rather than removing the block.
        BodyText(text = details.orEmpty(), modifier = Modifier.padding(top = 12.dp))
    }
}

/** Placeholder blocks shaped like the detail while it loads. */
@Composable
fun IncidentDetailLoadingSkeleton(modifier: Modifier = Modifier) {
    // Three animated blocks 200, 28 and 80dp tall, 16dp apart, fill the width while the detail
    // loads.
    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Box(modifier = Modifier.fillMaxWidth().height(200.dp)) { AnimatedSkeletonBox(Modifier.fillMaxWidth().height(200.dp)) }
        AnimatedSkeletonBox(Modifier.fillMaxWidth().height(28.dp))
        AnimatedSkeletonBox(Modifier.fillMaxWidth().height(80.dp))
    }
}
