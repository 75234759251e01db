/*
 * Draws a pill-shaped, clickable control made of a radar icon followed by a label, and reports
 * taps only through the onClick callback. The outer row holds the colored background and the
 * padding, an inner fixed-size row centers the icon, and the text sits to its right.
 */
package com.dorrino.na.core.designsystem.components.modules.weather.radar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

@Composable
fun RadarPlayButton(
    onClick: () -> Unit,
) {
    // Modifier order matters here: the background is drawn before the padding, so it fills the
    // whole 40 dp height, while clickable comes after the padding, so taps register only inside
    // the 4/12 dp inset. RoundedCornerShape(50) is a percentage, which gives fully rounded ends.
    Row(
        modifier =
            Modifier
                .height(40.dp)
                .background(color = AppColors.radarPlayButtonBackground, shape = RoundedCornerShape(50))
                .padding(top = 4.dp, bottom = 4.dp, start = 4.dp, end = 12.dp)
                .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 32 dp box centers the 24 dp icon, leaving 4 dp on each side.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.67.dp, Alignment.CenterHorizontally),
            modifier = Modifier.size(32.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_interactive_radar),
                contentDescription = stringResource(id = R.string.interactive_radar_text),
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = stringResource(id = R.string.interactive_radar_text),
            style = AppTypography.BodyConfirmSemiBold,
            color = AppColors.white,
            modifier =
                Modifier
                    .padding(start = 4.dp),
        )
    }
}
