/*
 * Draws static grey boxes shaped like the Explore page while its content loads: a wrapping row of
 * chip-sized boxes, then, for each section, a header bar over two rows, each a thumbnail and a
 * text line. Only the sizes of cards and sections matter; their values are never read.
 */
package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * Grey placeholders of the Explore page while it loads, below the top bar ([innerPadding]): a chip
 * for each of [cards], then a header and two story rows for each of [sections].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShimmerExploreContent(
    innerPadding: PaddingValues,
    cards: List<Int>,
    sections: List<Int>,
) {
    // One rounded shape is shared by every placeholder box.
    val shape = RoundedCornerShape(AppSpacing.tagCornerRadius)
    // innerPadding and contentPadding add up, so the placeholders sit inside the top bar's space
    // plus the page margin.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .padding(AppSpacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.medium),
    ) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
        ) {
            // One 96 by 32 dp box per entry: a cards list of six elements gives six chips, which
            // the FlowRow wraps onto new lines.
            cards.forEach { _ ->
                Box(modifier = Modifier.size(width = 96.dp, height = 32.dp).background(AppColors.cardBackground, shape))
            }
        }
        sections.forEach { _ ->
            Box(modifier = Modifier.size(width = 140.dp, height = 20.dp).background(AppColors.cardBackground, shape))
            // Two story rows per section, so three sections give three header bars and six rows.
            repeat(2) {
                Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing)) {
                    Box(
                        modifier = Modifier
                            .width(AppSpacing.thumbnailWidth)
                            .height(68.dp)
                            .background(AppColors.cardBackground, shape),
                    )
                    // fillMaxWidth here takes the width left after the thumbnail box, so the line
                    // fills the rest of the row.
                    Box(modifier = Modifier.fillMaxWidth().height(20.dp).background(AppColors.cardBackground, shape))
                }
            }
        }
    }
}
