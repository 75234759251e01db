/*
 * Renders a weather card from a ForecastOverviewState in three parts: a header row with the
 * temperature, place, condition and high/low, a row of chips for each WeatherWidgetItem, and a
 * horizontal lazy list of period cells. The chip selection is not held here: a tap only passes its
 * item to onItemClick, and the highlight follows state.selectedWidget once the caller updates it.
 * onViewed fires from a one-time effect, and isTablet only widens the gap between period cells.
 */
package com.dorrino.na.core.designsystem.components.modules.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastOverviewState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastPeriodItem
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.WeatherWidgetItem
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The forecast overview card: the place and its conditions now, a choice between the hourly and
 * the daily view, and the periods of the chosen view in a row.
 *
 * @param onItemClick called with the [WeatherWidgetItem] the user picks.
 * @param onItemDismiss called with an item the user dismisses.
 * @param onViewed called once each time the card enters the screen.
 * @param isTablet lays the card out for a tablet: its periods wider apart.
 * @param cardTopPadding space above the card.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ForecastOverviewModule(
    state: ForecastOverviewState,
    onItemClick: (Any?) -> Unit,
    onItemDismiss: (Any?) -> Unit,
    onViewed: () -> Unit,
    isTablet: Boolean,
    cardTopPadding: Dp,
) {
    // Keyed on Unit, the effect runs once each time the card enters composition; inside a lazy
    // list, scrolling it out and back in fires onViewed again.
    LaunchedEffect(Unit) { onViewed() }
    // The top and side padding comes before the background, so it is a margin outside the card,
    // while the vertical cardPadding after it sits inside the card.
    Column(
        modifier = Modifier
            .padding(top = cardTopPadding, start = AppSpacing.contentPadding, end = AppSpacing.contentPadding)
            .fillMaxWidth()
            .background(AppColors.cardBackground, RoundedCornerShape(AppSpacing.cardCornerRadius))
            .padding(vertical = AppSpacing.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.cardPadding),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = state.temperature, style = AppTypography.headline, color = AppColors.textPrimary)
            // weight(1f) gives this column the width the temperature and high/low leave over, so a
            // long place name is cut with an ellipsis instead of pushing them off.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = state.locationName,
                    style = AppTypography.rowTitle,
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(text = state.condition, style = AppTypography.caption, color = AppColors.textSecondary)
            }
            Text(text = state.highLow, style = AppTypography.caption, color = AppColors.textSecondary)
        }
        Row(
            modifier = Modifier.padding(horizontal = AppSpacing.cardPadding),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
        ) {
            // Chips follow the order of WeatherWidgetItem.all, and the selected one is found by
            // equality with state.selectedWidget.
            WeatherWidgetItem.all.forEach { item ->
                val selected = item == state.selectedWidget
                // The background comes before clickable and padding, so the pill colour and the
                // tap area both cover the padding around the label.
                Text(
                    text = item.label,
                    modifier = Modifier
                        .background(
                            if (selected) AppColors.primary else AppColors.surface,
                            RoundedCornerShape(AppSpacing.xxxLarge),
                        )
                        .clickable { onItemClick(item) }
                        .padding(horizontal = AppSpacing.itemSpacing, vertical = AppSpacing.xSmall),
                    style = AppTypography.label,
                    color = if (selected) AppColors.textOnDark else AppColors.textPrimary,
                )
            }
        }
        // The content padding matches the card padding of the rows above, so the first cell lines
        // up with them while cells can still scroll to the card's edge.
        LazyRow(
            contentPadding = PaddingValues(horizontal = AppSpacing.cardPadding),
            horizontalArrangement = Arrangement.spacedBy(
                if (isTablet) AppSpacing.sectionSpacing else AppSpacing.medium,
            ),
        ) {
            // Items have no key, so they are tracked by position when the periods list changes.
            items(state.periods) { period -> ForecastPeriodCell(period) }
        }
    }
}

/**
 * Each period is a fixed-width column of label, temperature, condition and precipitation chance;
 * the width from navItemWidth keeps cells the same size across the row.
 */
@Composable
private fun ForecastPeriodCell(period: ForecastPeriodItem) {
    Column(
        modifier = Modifier.width(AppSpacing.navItemWidth),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xSmall),
    ) {
        Text(text = period.label, style = AppTypography.caption, color = AppColors.textSecondary)
        Text(text = period.temperature, style = AppTypography.rowTitle, color = AppColors.textPrimary)
        // The condition is held to one line, so a long one cannot wrap and make its cell taller
        // than the others.
        Text(
            text = period.condition,
            style = AppTypography.caption,
            color = AppColors.textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = period.precipitationChance, style = AppTypography.caption, color = AppColors.actionText)
    }
}
