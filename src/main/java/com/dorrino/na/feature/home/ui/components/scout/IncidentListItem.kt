/*
 * Draws one row of a scout incident timeline: a category icon with line segments and dots below
 * it, plus a clickable card for the incident. IncidentListItem picks the column height from the
 * expanded and compact flags, places TimelineIcon at the top, and lays out segments and
 * TimelineDot circles at fixed offsets that fit inside that height. IncidentCard derives two flags
 * from the incident's level, title and summary and passes them to IncidentCardContent. Every
 * composable here works only from its arguments, with no shared state.
 */
package com.dorrino.na.feature.home.ui.components.scout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.ui.components.article.IncidentCardContent
import com.dorrino.na.feature.home.ui.screen.scout.state.IncidentCardModel

// ── Timeline & Card Components ──────────────────────────────────────────────────

@Composable
fun IncidentListItem(
    category: String,
    isSelected: Boolean,
    isExpanded: Boolean,
    isCompact: Boolean,
    modifier: Modifier = Modifier,
) {
    val lineColor = Color(0xFFD5D8DD)
    val dotColor = Color(0xFFECEEF4)

    // isExpanded is checked first, so it wins when both flags are set; with neither flag set, 48dp
    // leaves room for the icon alone.
    val containerHeight = when {
        isExpanded -> 198.dp
        isCompact -> 132.dp
        else -> 48.dp
    }

    // The fixed 48dp width keeps the icons of all rows in one column; each child centres itself
    // horizontally through its own align.
    Box(
        modifier = modifier
            .width(48.dp)
            .height(containerHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon is 40dp tall, so the segments that start at 48dp leave an 8dp gap below it.
        TimelineIcon(
            category = category,
            isSelected = isSelected,
            modifier = Modifier.align(Alignment.TopCenter),
        )

        // When neither flag is set, no branch runs and only the icon is drawn.
        when {
            isExpanded -> {
                // Spans 48dp to 74dp below the top.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 48.dp)
                        .width(1.dp)
                        .height(26.dp)
                        .background(lineColor, RoundedCornerShape(100.dp)),
                )
                // The 20dp dot covers 79dp to 99dp, 5dp below the end of the first segment.
                TimelineDot(
                    color = dotColor,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 79.dp),
                )
                // Starts 8dp below the first dot and ends at 133dp.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 107.dp)
                        .width(1.dp)
                        .height(26.dp)
                        .background(lineColor, RoundedCornerShape(100.dp)),
                )
                // Covers 141dp to 161dp, which fits inside the 198dp expanded height.
                TimelineDot(
                    color = dotColor,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 141.dp),
                )
            }
            isCompact -> {
                // One longer segment from 48dp to 91dp replaces the two short ones of the expanded
                // layout.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 48.dp)
                        .width(1.dp)
                        .height(43.dp)
                        .background(lineColor, RoundedCornerShape(100.dp)),
                )
                // Covers 99dp to 119dp inside the 132dp compact height.
                TimelineDot(
                    color = dotColor,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 99.dp),
                )
            }
        }
    }
}

@Composable
fun IncidentCard(
    incident: IncidentCardModel,
    onIncidentClick: (IncidentCardModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both flags need a non-null title and summary, and their level checks never overlap. Level 2
    // with both texts sets only showSlider, level 3 sets only showTabs, and level 1, or level 2
    // with a null title, leaves both false.
    val showSlider = incident.level == 2 && incident.summary != null && incident.title != null
    val showTabs = incident.level > 2 && incident.summary != null && incident.title != null

    // The whole card is the click target, and it passes the same model back to the caller.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onIncidentClick(incident) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = null,
    ) {
        // showTabs goes to hasUpdates and showSlider goes to isSelected.
        IncidentCardContent(
            model = incident,
            hasUpdates = showTabs,
            isSelected = showSlider,
        )
    }
}

@Composable
private fun TimelineDot(
    color: Color,
    modifier: Modifier = Modifier,
) {
    // The size is 20dp, and all the offsets in IncidentListItem assume this size.
    Box(
        modifier = modifier
            .size(20.dp)
            .background(color, CircleShape),
    )
}

@Composable
private fun TimelineIcon(
    category: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    class IconConfig(val iconRes: Int, val color: Color)

    val neutralColor = Color(0xFFF5F5F5)
    // Lowercasing makes the match case-insensitive, so "Fire" and "FIRE" both pick the fire icon.
    // Several aliases share one drawable; natural disasters, threats and weather all use
    // ic_scout_threat. Any category not listed falls back to the hazmat icon.
    val iconConfig = when (category.lowercase()) {
        "accident", "traffic" -> IconConfig(R.drawable.ic_traffic, neutralColor)
        "natural disasters", "natural disaster" -> IconConfig(R.drawable.ic_scout_threat, neutralColor)
        "emergency medical", "medical" -> IconConfig(R.drawable.ic_scout_medical, neutralColor)
        "threats", "threat", "active threats" -> IconConfig(R.drawable.ic_scout_threat, neutralColor)
        "gathering", "gatherings", "crowd" -> IconConfig(R.drawable.ic_scout_gatherings, neutralColor)
        "hazardous materials", "hazmat", "hazardous" -> IconConfig(R.drawable.ic_scout_hazmat, neutralColor)
        "public disruption", "disruption" -> IconConfig(R.drawable.ic_scout_megaphone, neutralColor)
        "property", "property crime" -> IconConfig(R.drawable.ic_scout_property, neutralColor)
        "police", "safety", "public safety", "public safety alerts" -> IconConfig(R.drawable.ic_scout_siren, neutralColor)
        "fire" -> IconConfig(R.drawable.ic_scout_fire, neutralColor)
        "crime", "violent crime", "violent" -> IconConfig(R.drawable.ic_scout_weapon, neutralColor)
        "power", "infrastructure", "utilities" -> IconConfig(R.drawable.ic_scout_infrastructure, neutralColor)
        "weather", "severe weather" -> IconConfig(R.drawable.ic_scout_threat, neutralColor)
        else -> IconConfig(R.drawable.ic_scout_hazmat, neutralColor)
    }

    // Selection changes both the circle background and the icon tint.
    Box(
        modifier = modifier
            .size(40.dp)
            .background(
                color = if (isSelected) AppColors.SelectedBackground else Color(0xFFECEEF4),
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The content description uses the category exactly as passed, not the lowercased form
        // used for matching.
        Icon(
            painter = painterResource(iconConfig.iconRes),
            contentDescription = "Category: $category",
            modifier = Modifier.size(22.dp),
            tint = if (isSelected) AppColors.SelectedIconTint else AppColors.iconSecondary,
        )
    }
}
