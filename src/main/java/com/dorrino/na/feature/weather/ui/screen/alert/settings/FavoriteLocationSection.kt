/*
 * Renders the favorite-locations block of the alert settings screen: a header row with a title and
 * a tappable Edit control, then one toggle card per entry in the given list. No state is kept
 * here. Each card reports its new checked value through onToggleChanged together with the toggle
 * it was built from, and the caller decides what to store. Tapping the Edit icon or its label
 * calls onEditClick.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.theme.Roboto
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.Black
import com.dorrino.na.feature.weather.ui.screen.alert.settings.state.FavoriteLocationToggle

import java.util.ArrayList

@Composable
fun FavoriteLocationSection(
    list: ArrayList<FavoriteLocationToggle>,
    onEditClick: () -> Unit,
    onToggleChanged: (FavoriteLocationToggle, Boolean) -> Unit,
) {
    // The same sectionSpacing separates the header row from each card; with an empty list only the
    // header is drawn.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionSpacing),
        horizontalAlignment = Alignment.Start,

        ) {
        // SpaceEvenly puts equal gaps before, between and after the title and the Edit group,
        // rather than pushing them to the edges.
        Row(
            modifier = Modifier.fillMaxWidth(fraction = 1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Favorite locations",
                color = Black,
                fontSize = AppFontSize.sectionTitleSize,
                fontWeight = FontWeight.Bold,
                lineHeight = AppFontSize.sectionTitleSize,
                fontFamily = Roboto
            )
            // The clickable modifier is on this inner Row, so the pen icon and the Edit text share
            // one touch target.
            Row(
                modifier = Modifier.clickable(
                    onClick = onEditClick
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.editItemSpacing)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_edit_pen),
                    contentDescription = "Edit",
                    modifier = Modifier.size(AppSpacing.editIconSize),
                    tint = Black,
                )
                Text(
                    text = "Edit",
                    color = Black,
                    fontSize = AppFontSize.editLabelSize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = AppFontSize.editLabelSize,
                    fontFamily = Roboto
                )
            }
        }
        // Cards follow list order, and each card's lambda captures its own toggle. For example,
        // switching the second card on calls onToggleChanged(list[1], true).
        list.forEach { toggle ->
            AlertLocationToggleCard(
                title = toggle.title,
                subtitle = toggle.subtitle,
                checked = toggle.isEnabled,
                onCheckedChange = { checked ->
                    onToggleChanged(
                        toggle,
                        checked
                    )
                }
            )
        }
    }
}
