/*
 * Stacks three label-and-value rows (feels like, high and low), each read straight from the
 * weather state, in a column that takes the caller's modifier. Every row uses the same minimum
 * height, top alignment, label style and value style, so changing the look of one row means
 * changing all three to keep them matching.
 */
package com.dorrino.na.feature.weather.ui.screen.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.weather.ui.screen.WeatherState

@Composable
fun WeatherDetails(
    weatherState: WeatherState,
    modifier: Modifier
) {
        // Only the column gets the caller's modifier. Each row sizes itself to its content but is
        // never shorter than the detail row minimum height, which keeps the rows evenly spaced.
        Column(
           modifier = modifier
        ) {
            // "Feels like" label followed by its value
            Row(
                modifier = Modifier.heightIn(min = AppSpacing.detailRowMinHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Top alignment keeps the tops of the label and the value level even when their
                // text styles differ in height.
                Text(
                    text = stringResource(R.string.feels_like),
                    color = AppColors.labelText,
                    style = AppTypography.detailLabel,
                    textAlign = TextAlign.Left
                )

                // The gap between label and value comes from this start padding, not from the
                // row's arrangement, which packs children from the start with no spacing. Unlike
                // the label, the value sets no text alignment.
                Text(
                    text = weatherState.feelsLikeTemperature,
                    modifier = Modifier.padding(start = AppSpacing.itemGap),
                    color = AppColors.valueText,
                    style = AppTypography.detailValue
                )
            }

            // "High" label followed by its value
            Row(
                modifier = Modifier.heightIn(min = AppSpacing.detailRowMinHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This row uses the same layout as the feels-like row but shows the high
                // temperature.
                Text(
                    text = stringResource(R.string.high_text),
                    color = AppColors.labelText,
                    style = AppTypography.detailLabel,
                    textAlign = TextAlign.Left
                )
                // The value text and padding match the feels-like value, so the values line up
                // only if the labels render at the same width.
                Text(
                    text = weatherState.highTemperature,
                    modifier = Modifier.padding(start = AppSpacing.itemGap),
                    color = AppColors.valueText,
                    style = AppTypography.detailValue
                )

            }

            // "Low" label followed by its value
            Row(
                modifier = Modifier.heightIn(min = AppSpacing.detailRowMinHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The low row repeats the layout of the other two rows and comes last in the
                // column.
                Text(
                    text = stringResource(R.string.low_text),
                    color = AppColors.labelText,
                    style = AppTypography.detailLabel,
                    textAlign = TextAlign.Left
                )
                Text(
                    text = weatherState.lowTemperature,
                    modifier = Modifier.padding(start = AppSpacing.itemGap),
                    color = AppColors.valueText,
                    style = AppTypography.detailValue
                )
            }
        }
}
