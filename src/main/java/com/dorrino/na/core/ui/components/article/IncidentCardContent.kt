/*
 * Draws the pieces of an incident card and the controls around it. The card content puts a header
 * item on the left and, inside a 64dp start inset, a headline, a meta row and an optional
 * latest-update block placed at fixed vertical offsets. The video overlay is an extension on
 * BoxWithConstraintsScope: it sizes and pads itself from the parent's maxWidth and maxHeight plus
 * the hasUpdates and isSelected flags, then passes those flags and a MutableState unchanged to
 * SurfacePlaceholderContent. The button label shows a progress spinner in place of its text while
 * hasUpdates is true. All three composables read the same two flags but hold no state of their
 * own.
 */
package com.dorrino.na.core.ui.components.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.video.SurfacePlaceholderContent
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.home.ui.components.scout.IncidentListItem
import com.dorrino.na.feature.home.ui.screen.scout.state.IncidentCardModel

/**
 * Card content for an [IncidentCardModel]: header item, headline, meta row and,
 * when [hasUpdates] or [isSelected], the latest update below.
 */
@Composable
fun IncidentCardContent(
    model: IncidentCardModel,
    hasUpdates: Boolean = false,
    isSelected: Boolean = false
) {
    // The header looks selected when either flag is set, so a card with updates that is not
    // selected still gets the selected header.
    val isThreadOrSelected = hasUpdates || isSelected

    // A Box stacks its children rather than placing them side by side, so the header item and the
    // inner Box overlap and only the inner Box's start padding keeps the text clear of the header.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 16.dp)

    ) {
        // Header item
        IncidentListItem(
            category = model.title.orEmpty(),
            isCompact = model.isTagged,
            isExpanded = hasUpdates,
            isSelected = isThreadOrSelected,
            modifier = Modifier.padding(top = 2.dp)
        )
        // A Box is used here so the update blocks can be placed at absolute y offsets over the
        // column instead of flowing below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 64.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two-line limit with ellipsis caps the headline's height, which the fixed
                // offsets further down depend on.
                Text(
                    text = model.headline,
                    style = AppTypography.title,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(4.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = model.meta,
                        style = AppTypography.caption,
                        color = AppColors.textSecondary
                    )
                    // The bullet separator and the secondary meta text are added together, and
                    // only when secondaryMeta is non-null.
                    model.secondaryMeta?.let {
                        Text(
                            text = "•",
                            style = AppTypography.caption,
                            color = AppColors.textSecondary
                        )
                        Text(
                            text = it,
                            style = AppTypography.caption,
                            color = AppColors.textSecondary
                        )
                    }
                    // The Spacer is a child of a spacedBy row, so the gap before the icon adds up
                    // to 4dp of spacing, the 4dp Spacer and another 4dp of spacing, 12dp in all.
                    if (model.hasVideo) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(id = R.drawable.ic_video),
                            contentDescription = "Has video",
                            modifier = Modifier.size(16.dp),
                            tint = AppColors.iconTint
                        )
                    }
                }
            }
            // hasUpdates is checked first, so it takes precedence over isSelected.
            if (hasUpdates) {
                // The count shown is one less than updateCount; for example, an updateCount of 5
                // renders "4 updates". It sits 82dp below the top of the inner Box.
                Text(
                    text = "${model.updateCount - 1} updates",
                    modifier = Modifier.offset(y = 82.dp),
                    style = AppTypography.title,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold
                )
                // The offsets are fixed distances from the top of the inner Box. They only line up
                // if the headline and meta row keep their current heights. If hasUpdates and
                // isSelected are both true, only this block is drawn, not the one at 94.dp.
                Column(
                    modifier = Modifier.offset(y = 136.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null latestUpdate renders as empty text, and a null updatedAt leaves just
                    // "Updated " in the line below.
                    Text(
                        text = model.latestUpdate.orEmpty(),
                        style = AppTypography.title,
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "Updated ${model.updatedAt.orEmpty()}",
                        style = AppTypography.caption,
                        color = AppColors.textSecondary
                    )
                }
            } else if (isSelected) {
                // With selection but no updates there is no count line above, so this block sits
                // at 94dp rather than at the 136dp used in the updates case.
                Column(
                    modifier = Modifier.offset(y = 94.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = model.latestUpdate.orEmpty(),
                        style = AppTypography.title,
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "Updated ${model.updatedAt.orEmpty()}",
                        style = AppTypography.caption,
                        color = AppColors.textSecondary
                    )
                }
            }
        }
    }
}


/**
 * Surface sized from the surrounding constraints that hosts the video placeholder.
 */
@Composable
fun BoxWithConstraintsScope.VideoSurfaceOverlay(
    hasUpdates: Boolean = false,
    isSelected: Boolean = false,
    state: MutableState<*>,
) {
    // These are fractions of the parent's constraints; for example, a 400dp by 800dp parent gives
    // a width of 80dp and a height of 80dp.
    val width = maxWidth * .2f
    val height = maxHeight * .1f
    // The start padding applies only when there are updates and the card is not selected.
    val leftOffset = if (hasUpdates && isSelected.not()) {
        AppSpacing.xSmall
    } else {
        AppSpacing.none
    }
    // There are three cases. Without updates the bottom padding is mediumPadding. With updates
    // and selected it is large. With updates and not selected it reuses width, e.g. 80dp for a
    // maxWidth of 400dp.
    val bottomOffset = when {
        !hasUpdates || isSelected -> {
            if (hasUpdates) AppSpacing.large else AppSpacing.mediumPadding
        }

        else -> {
            width
        }
    }
    // With updates this is half of maxHeight, otherwise 80 percent; for example, a maxHeight of
    // 800dp gives 400dp or 640dp.
    val leftUpPush = maxHeight * (if (hasUpdates) .5f else .8f)
    Box(
        modifier = Modifier
            .padding(
                start = leftOffset,
                bottom = bottomOffset
            )
            .background(
                color = Color.Black,
                RectangleShape
            )
    ) {

        // size takes width first, so the 10-percent height value becomes the width and leftUpPush
        // becomes the height; the 400dp by 800dp example gives a box 80dp wide and 400dp tall. The
        // background is black only when there are updates and no selection, and white at 80
        // percent alpha otherwise.
        val modifier = Modifier
            .size(height, leftUpPush)
            .background(
                color = if (hasUpdates && isSelected.not())
                    Color.Black
                else Color.White.copy(alpha = .8f),
                RectangleShape
            )
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(AppSpacing.cornerRadius),
            color = Color.Black
        ) {
            // Both flags and the state are passed straight through, so the placeholder sees the
            // same combination that chose the sizes above.
            SurfacePlaceholderContent(
                hasUpdates,
                isSelected,
                state
            )

        }
    }
}

/**
 * Button label: a progress indicator while [hasUpdates] is set, otherwise [title].
 */
@Composable
fun RowScope.ButtonLabelContent(
    title: String,
    hasUpdates: Boolean = false,
    isSelected: Boolean = false
) {
    // While hasUpdates is true the title is not drawn at all, so isSelected has no visible effect
    // in that case.
    if (hasUpdates) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(AppSpacing.xLarge)
                .align(alignment = Alignment.CenterVertically),
            color = AppColors.progressIndicator,
            strokeWidth = AppSpacing.xxSmall
        )
    } else {
        // isSelected affects only the text colour, switching it between the selected and the
        // secondary colour.
        Text(
            text = title,
            style = AppTypography.button,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically),
            color = if (isSelected) AppColors.textSelected else AppColors.textSecondary,
        )
    }
}
