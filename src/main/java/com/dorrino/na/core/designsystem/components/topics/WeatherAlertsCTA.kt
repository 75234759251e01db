/*
 * Draws a full-width row asking the user to allow a permission for weather alerts, with a title
 * and a location-disabled note on the left and an allow button on the right. It keeps no state of
 * its own, so a tap only calls onRequestPermission and any change in what is shown must come from
 * the caller.
 */
package com.dorrino.na.core.designsystem.components.topics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.text.SupportingLabel
import com.dorrino.na.core.designsystem.tokens.AppTypography

@Composable
fun WeatherAlertsCTA(onRequestPermission: () -> Unit) {
    Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A weight of 1f gives the text column all the width the button leaves, so long strings
        // wrap instead of pushing the button out of the row.
        Column(
            modifier = androidx.compose.ui.Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.weather_alerts),
                style = AppTypography.rowTitle,
            )
            Spacer(modifier = androidx.compose.ui.Modifier.height(4.dp))
            SupportingLabel(text = stringResource(id = R.string.location_disabled))
        }

        // Zero content padding means the button adds no inner spacing around its label.
        Button(
            onClick = onRequestPermission,
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(text = stringResource(id = R.string.button_allow))
        }
    }
}
