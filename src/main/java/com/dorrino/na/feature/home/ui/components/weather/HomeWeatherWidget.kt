/*
 * Renders the home feed's weather section as one column with two independent parts: a forecast
 * promo banner driven by the content view model's state, then a forecast overview driven by the
 * forecast view model's state. Each part switches on its own UiState: Error draws nothing, Loading
 * draws a skeleton placeholder, and Success draws the real content. The forecast location lives in
 * remembered state that an effect refreshes whenever loaded content changes, and the banner click
 * reads it at click time. Tablet and phone layouts differ in banner variant, padding and title
 * width.
 */
package com.dorrino.na.feature.home.ui.components.weather

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastOverviewModule
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastPromoBannerHighVariant
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastPromoBannerLargeVariant
import com.dorrino.na.core.designsystem.components.modules.weather.WeatherSkeletonPlaceholder
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.components.launchdarkly.rememberLDManager
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.state.forecastLocationOf
import com.dorrino.na.core.ui.viewmodel.forecast.state.rememberForecastOverviewState
import com.dorrino.na.core.ui.viewmodel.promobanner.PromoBannerViewModel
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Weather section of the home feed.
 *
 * Shows the forecast promo banner (gated by a LaunchDarkly flag) once the
 * content state is loaded, followed by today's forecast overview.
 */
@Composable
fun HomeWeatherWidget(
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
    forecastViewModel: ForecastViewModel = hiltViewModel(),
    contentViewModel: ContentViewModel = hiltViewModel(),
    promoBannerViewModel: PromoBannerViewModel = hiltViewModel(),
    source: String,
    checkedLocations: List<String>,
    onCTAClick: (String, String) -> Unit,
    isTablet: Boolean,
    cardTopPadding: Dp
) {
    // Gates both banner variants; the forecast overview below is drawn whatever this flag returns.
    val forecastCtaEnabled = rememberLDManager().boolVariation(
        "engagement-home-forecast-cta-module-boolean-enable", true
    )
    val promoBannerAsset by promoBannerViewModel.assetState.collectAsState()
    val locationsState by contentViewModel.uiState.collectAsState()
    val forecastState by forecastViewModel.uiState.collectAsState()
    // Non-null only once content has loaded successfully; in Loading and Error this is null, and
    // that null is what forecastLocationOf receives.
    val contentSuccess = (locationsState as? UiState.Success<ContentUiModel>)?.data
    val context: Context = LocalContext.current
    // Seeded with forecastLocationOf(null) so a location value exists before content arrives, and
    // remembered so it survives recomposition.
    val locationState = remember { mutableStateOf(forecastLocationOf(null)) }
    // The lambda is not keyed on the location; it reads locationState.value when clicked, so
    // location changes never require a new lambda. Analytics is tracked before the caller's
    // callback runs.
    val forecastClickAction: () -> Unit =
        remember(analyticsViewModel, onCTAClick, source) {
            {
                analyticsViewModel.trackForecastCtaClick(source)
                onCTAClick(source, locationState.value)
            }
        }

    // Keep the selected forecast location in sync with the loaded content.
    LaunchedEffect(contentSuccess) {
        // Relaunches each time contentSuccess changes, including a change back to null, which
        // resets the location to the forecastLocationOf(null) value.
        locationState.value = forecastLocationOf(contentSuccess)
    }

    Column {
        val spacing = AppSpacing.contentPadding
        // Shared by the loading skeleton and the phone banner, so the placeholder takes the same
        // space as the banner that replaces it.
        val promoBannerModifier = Modifier
            .padding(start = spacing, end = spacing, bottom = spacing)
            .fillMaxWidth()
            .height(AppSpacing.promoBannerHeight)

        // An Error here hides only the banner; the forecast block below still renders from its own
        // state.
        when (locationsState) {
            is UiState.Error -> {}
            UiState.Loading -> WeatherSkeletonPlaceholder(promoBannerModifier)
            is UiState.Success -> {
                // Tablets get the high banner variant with a dated title plus a divider; phones
                // get the large variant and no divider.
                if (isTablet) {
                    if (forecastCtaEnabled) {
                        // LocalDate.now() reads the system clock in the default time zone, and is
                        // only re-read when this branch recomposes.
                        val today = LocalDate.now()
                        // The month name is always English whatever the device locale, matching
                        // the English title text and suffix.
                        val monthName = today.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                        val dayOfMonth = today.dayOfMonth
                        // English ordinal suffix; 11th to 13th always take "th"
                        val suffix = if (dayOfMonth in 11..13) {
                            "th"
                        } else {
                            // Worked examples: 22 % 10 is 2, giving "22nd"; 31 gives "31st"; 12
                            // falls in 11..13 and gives "12th" instead of "12nd".
                            when (dayOfMonth % 10) {
                                1 -> "st"
                                2 -> "nd"
                                3 -> "rd"
                                else -> "th"
                            }
                        }
                        // The title is built from a literal here instead of a string resource, so
                        // it is not localized.
                        val title = "Morning Weather Report, $monthName $dayOfMonth$suffix"
                        // Horizontal padding is cardTopPadding with a floor of 16.dp: 8.dp becomes
                        // 16.dp, while 24.dp stays 24.dp.
                        ForecastPromoBannerHighVariant(
                            title,
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = if (cardTopPadding < 16.dp) 16.dp else cardTopPadding),
                            promoBannerAsset,
                            forecastClickAction
                        )
                        // Inset further than the banner by spacing, with vertical spacing
                        // separating the banner from the forecast below.
                        HorizontalDivider(
                            Modifier.padding(horizontal = cardTopPadding + spacing, vertical = spacing)
                        )
                    }
                } else {
                    if (forecastCtaEnabled) {
                        ForecastPromoBannerLargeVariant(
                            promoBannerModifier,
                            promoBannerAsset,
                            forecastClickAction
                        )
                    }
                }
            }
        }

        // Evaluated independently of locationsState, so the forecast can show while content is
        // still loading or has failed.
        when (forecastState) {
            is UiState.Error -> {}
            UiState.Loading -> WeatherSkeletonPlaceholder(
                Modifier
                    .padding(horizontal = spacing)
                    .fillMaxWidth()
                    .height(AppSpacing.forecastSkeletonHeight)
            )
            is UiState.Success -> {
                // Created only in the Success branch, so the overview state exists only while
                // forecast data is loaded.
                val overviewState = rememberForecastOverviewState(forecastViewModel)
                val titleModifier =
                    if (isTablet) Modifier.width(AppSpacing.forecastTitleWidth) else Modifier.fillMaxWidth()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.todays_forecast),
                        modifier = titleModifier.padding(horizontal = spacing),
                        textAlign = TextAlign.Start,
                        style = AppTypography.sectionTitle.copy(color = AppColors.textPrimary)
                    )
                    // Keyed on context as well, because the context captured here is the one
                    // handed to onForecastItemClick; the item is passed through untyped.
                    val forecastActionHandler: (Any?) -> Unit =
                        remember(forecastViewModel, context) {
                            { item -> forecastViewModel.onForecastItemClick(context, item) }
                        }
                    val forecastDismissHandler: (Any?) -> Unit =
                        remember(forecastViewModel) {
                            { item -> forecastViewModel.onForecastItemDismiss(item) }
                        }
                    // Rebuilt when overviewState or checkedLocations changes, so the tracked
                    // overview event always uses the current location list.
                    val forecastViewedAction: () -> Unit =
                        remember(analyticsViewModel, overviewState, checkedLocations) {
                            { analyticsViewModel.trackForecastOverview(overviewState, checkedLocations) }
                        }
                    // Arguments are positional, so the order of the three callbacks must match the
                    // module's parameter order.
                    ForecastOverviewModule(
                        overviewState,
                        forecastActionHandler,
                        forecastDismissHandler,
                        forecastViewedAction,
                        isTablet,
                        cardTopPadding
                    )
                }
            }
        }
    }
}
