/*
 * Draws a tappable card for one severe alert: an alert icon stacked on a circular background, then
 * the alert type, description and time. Tapping sets the local showSheet flag, which composes
 * NormalBottomSheet and an analytics effect under the same condition. Dismissing the sheet clears
 * the flag, which removes both, so each later tap opens the sheet and sends the event again. The
 * sheet state is remembered at card level and skips the half-expanded position, so the sheet opens
 * fully.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.newalert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.BodyTextColor
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.HeadingText
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.screenNameOf
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import java.util.ArrayList

/**
 * Opt-in is required because rememberModalBottomSheetState is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SevereAlertCard(
    alert: SevereAlertModel,
    analyticsViewModel: AnalyticsViewModel,
    locations: ArrayList<String>?
) {
    val context = LocalContext.current
    // Created outside the showSheet branch, so this state object outlives each opening of the
    // sheet and is reused on the next tap.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Held with remember, so it survives recomposition but resets to false if the card leaves
    // composition.
    var showSheet by remember { mutableStateOf(false) }

    // The Row's modifiers apply in order: the rounded background is drawn first, the padding is
    // applied inside it, and the click area added after the padding covers only the inner area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColors.cardBackground, shape = RoundedCornerShape(AppSpacing.cardCorner))
            .padding(AppSpacing.cardPadding)
            .clickable {
                showSheet = true
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A Box stacks its children, and later children draw on top, so the background fills the
        // box and the smaller icon sits centred over it.
        Box(modifier = Modifier.size(AppSpacing.alertIconBoxSize), contentAlignment = Alignment.Center) {
            // SvgDecoder.Factory is needed for Coil to decode the SVG assets, which load through
            // the android_asset file URI.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data("file:///android_asset/alerts_circle_bg.svg")
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = stringResource(R.string.check_icon_bg),
                modifier = Modifier.fillMaxSize()
            )
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data("file:///android_asset/ic_alerts.svg")
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = stringResource(R.string.check_icon),
                modifier = Modifier.size(AppSpacing.alertIconSize)
            )
        }

        // The gap between icon and text reuses the card corner size as a width.
        Spacer(modifier = Modifier.width(AppSpacing.cardCorner))

        // Without a weight, fillMaxWidth here takes whatever width the icon box and spacer leave
        // in the Row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.cardPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeadingText(
                content = alert.alertType,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.headingText,
            )
            BodyText(
                text = alert.description,
                modifier = Modifier.padding(
                    top = AppSpacing.textGap,
                    bottom = AppSpacing.textGap
                ),
                color = BodyTextColor,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Because padding comes after size, the end padding sits inside the fixed clock
                // icon size, so it shrinks the drawn image instead of widening the slot.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data("file:///android_asset/ic_clock.svg")
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = "clock_icon",
                    modifier = Modifier
                        .size(AppSpacing.clockIconSize)
                        .padding(end = AppSpacing.textGap)
                )
                BodyText(
                    text = alert.time,
                    color = BodyTextColor,
                )

            }
        }
    }

    // The sheet and the tracking effect are composed only while this flag is true.
    if (showSheet) {
        // onDismiss clears the flag, which leaves this branch and allows the next tap to run the
        // effect again.
        NormalBottomSheet(
            sheetState = sheetState,
            alert = alert,
            onDismiss = { showSheet = false }
        )
        // Sends alert type, headline and the locations list, which may be null and is passed on
        // unchanged, once each time the sheet opens.
        LaunchedEffect(Unit) {
            analyticsViewModel.tracker.trackAlertInteraction(
                mapOf(
                    "alert_type" to alert.alertType,
                    "alert_headline" to alert.headline,
                    "interaction_action" to "clicked",
                    "screen_name" to screenNameOf(ScreenName.WEATHER_TAB),
                    "screen_type" to "CONTENT",
                    "locations" to locations
                )
            )
        }
    }
}
