/*
 * Shows the "feels like" label and the feels-like temperature from the weather state side by side
 * in one row, both in the label color but with different header type styles.
 */
package com.dorrino.na.feature.weather.ui.screen.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.weather.ui.screen.WeatherState

@Composable
fun FeelLikeContent(
    weatherState: WeatherState,
    modifier: Modifier
) {
        // Only this row gets the caller's modifier. The two texts are spaced by the item gap,
        // packed from the start edge and centered vertically, so texts of different heights line
        // up on their centers.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemGap, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.feels_like),
                color = AppColors.labelText,
                style = AppTypography.headerLabel,
                textAlign = TextAlign.Left
            )

            // The value is shown exactly as the state holds it and is not formatted here.
            Text(
                text = weatherState.feelsLikeTemperature,
                color = AppColors.labelText,
                style = AppTypography.headerValue,
                textAlign = TextAlign.Left
            )
        }
}
