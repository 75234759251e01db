/*
 * Draws an air-quality gauge as a half circle with a coloured arc for value out of max and a grey
 * track for the rest, the number inside, and "0" and max at the two ends. Below that it lays out a
 * second column with the title, the subtitle and a fixed scale text. The arc colour comes from a
 * hex string read by android.graphics.Color.parseColor. The two top-level Columns are emitted as
 * siblings, so how they sit relative to each other depends on the caller's layout.
 */
package com.dorrino.na.feature.weather.ui.screen.airquality

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The caller passes value, title, subtitle and the colour code; only max has a default, and it
 * also sets the number printed at the right end of the gauge.
 */
@Composable
internal fun HalfCircularProgressIndicator(
    value: Int,
    max: Int = 500,
    title: String,
    subtitle: String,
    statusColorCode: String,
) {
    // Map the value (0..max) onto the 180° sweep of the half circle
    val progress = 180f * (value.toFloat() / max)
    // A blank code uses the default color, an unparsable one the fallback color
    val progressColor = if (statusColorCode.isBlank()) {
        AppColors.gaugeDefault
    } else {
        try {
            // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException on anything else, which the catch turns into the fallback
            // colour.
            Color(android.graphics.Color.parseColor(statusColorCode))
        } catch (e: Exception) {
            AppColors.gaugeFallback
        }
    }

    // The track's grey is also the text colour of the number and labels.
    val trackColor = AppColors.gaugeTrack
    // This fixed-size column centres the whole gauge, the arc box and its labels, inside padded
    // side margins.
    Column(
        modifier = Modifier
            .width(AppSpacing.gaugeWidth)
            .height(AppSpacing.gaugeHeight)
            .padding(start = AppSpacing.xxLarge, end = AppSpacing.xxLarge),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The canvas inside fills this square box, so the arc's circle has the box's size and only
        // its upper half is drawn.
        Box(
            modifier = Modifier
                .size(AppSpacing.gaugeArcSize),
            contentAlignment = Alignment.TopCenter,
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Angle 180 is the left end of the circle and angles grow clockwise, so the
                // coloured arc rises from the left over the top. For value 100 and max 500,
                // progress is 36°, covering 180° to 216°.
                drawArc(
                    color = progressColor, startAngle = 180f,
                    sweepAngle = progress,
                    useCenter = false,
                    style = Stroke(AppSpacing.gaugeStrokeWidth.toPx(), cap = StrokeCap.Round)
                )
                // The track starts where the coloured arc ends and takes the remaining sweep. In
                // the 100-of-500 example it runs from 216° to 360°. Drawing it second lets it
                // paint over the round cap of the coloured arc at the join.
                drawArc(
                    color = trackColor, startAngle = 180f + progress,
                    sweepAngle = 180f - progress,
                    useCenter = false,
                    style = Stroke(AppSpacing.gaugeStrokeWidth.toPx(), cap = StrokeCap.Round)
                )
            }

            // This column is aligned to the top centre of the box and centres the number inside
            // its fixed size.
            Column(
                modifier = Modifier
                    .size(AppSpacing.gaugeValueWidth, AppSpacing.gaugeValueHeight),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = value.toString(),
                    modifier = Modifier.offset(y = AppSpacing.small),
                    color = trackColor,
                    textAlign = TextAlign.Center,
                    style = AppTypography.display
                )
            }

            // The box fills the width so the label can sit at the left edge, pushed down by a
            // quarter of the arc size to lie under the left end of the arc.
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = AppSpacing.gaugeArcSize / 4),
                contentAlignment = Alignment.BottomStart,
            ) {
                Text(
                    text = "0",
                    modifier = Modifier.padding(top = AppSpacing.xSmall),
                    color = trackColor,
                    style = AppTypography.supportingTextSmall
                )
            }

            // The right-end label mirrors the left one but is pushed down by only a sixth of the
            // arc size.
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = AppSpacing.gaugeArcSize / 6),
                contentAlignment = Alignment.BottomEnd,
            ) {
                // The label prints max itself, so changing max changes both the arc scale and this
                // text.
                Text(
                    text = "$max",
                    modifier = Modifier.padding(top = AppSpacing.xSmall).offset(x = AppSpacing.xxSmall),
                    color = trackColor,
                    style = AppTypography.supportingTextSmall
                )
            }
        }
    }

    // The padding at half the arc size moves the text block below the middle of the gauge's
    // circle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = AppSpacing.medium, end = AppSpacing.medium, top = AppSpacing.gaugeArcSize / 2),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.small, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = trackColor,
            textAlign = TextAlign.Center,
            style = AppTypography.detailValue
        )
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTypography.supportingText
        )
        // The scale text comes from string resources and does not follow max.
        Text(
            text = stringResource(R.string.air_quality_scale),
            modifier = Modifier.fillMaxWidth().padding(top = AppSpacing.medium),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.supportingTextSmall
        )
    }
}
