/*
 * Maps an integer kind to a composable lambda that draws content using a title string and a click
 * callback. The when runs when the function is called, outside composition, so the choice is fixed
 * before the lambda is ever composed. Kinds 0 to 3 hand title and onClick to other screens or
 * components. Kinds 4, 5 and 6 build identical top app bars. Any other value, including negatives
 * and the default 7, builds the location selector row.
 */
package com.dorrino.na.core.common.state

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.custom.showSnackbar
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.components.article.TextContentSection
import com.dorrino.na.feature.weather.ui.screen.video.WeatherNewsVideoScreen

// Without a kind, the location selector row (kind 7) is built.
fun ComposeContentLambda(title: String, onClick: () -> Unit): @Composable () -> Unit =
    ComposeContentLambda(7, title, onClick)

// Picks the composable content to show for the given kind.
@OptIn(ExperimentalMaterial3Api::class)
fun ComposeContentLambda(kind: Int, title: String, onClick: () -> Unit): @Composable () -> Unit =
    when (kind) {
        // Kind 0 passes title and onClick straight to CommonScreen.
        0 -> {
            {
                CommonScreen(title, onClick)
            }
        }
        1 -> {
            {
                // Kind 1 calls showSnackbar from inside the returned composable, so the call
                // happens whenever that lambda is composed.
                showSnackbar(title, onClick)
            }
        }
        2 -> {
            {
                // Kind 2 reuses the title as the section text and onClick as its action.
                TextContentSection(title, onClick)
            }
        }
        3 -> {
            {
                // For kind 3 the title argument carries the video URL, and onClick becomes the
                // close action.
                WeatherNewsVideoScreen(
                    onClose = onClick,
                    videoUrl = title
                )
            }
        }
        // Kinds 4, 5 and 6 produce exactly the same bar. A change meant for one of them must be
        // repeated in the other two to keep them alike.
        4 -> {
            {
                // Only the navigation icon is clickable; the title text itself has no click
                // handler.
                androidx.compose.material3.TopAppBar(
                    title = {
                        Text(
                            text = title,
                            color = AppColors.textOnDark,
                            style = AppTypography.topBarTitle

                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onClick) {

                            // The back arrow uses the same textOnDark tint as the title, so the
                            // bar stays one color. Its content description comes from a string
                            // resource for accessibility.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrowback),
                                contentDescription = stringResource(R.string.back),
                                tint = AppColors.textOnDark
                            )
                        }
                    }
                )
            }
        }
        5 -> {
            {
                androidx.compose.material3.TopAppBar(
                    title = {
                        Text(
                            text = title,
                            color = AppColors.textOnDark,
                            style = AppTypography.topBarTitle

                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onClick) {

                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrowback),
                                contentDescription = stringResource(R.string.back),
                                tint = AppColors.textOnDark
                            )
                        }
                    }
                )
            }
        }
        6 -> {
            {
                androidx.compose.material3.TopAppBar(
                    title = {
                        Text(
                            text = title,
                            color = AppColors.textOnDark,
                            style = AppTypography.topBarTitle

                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onClick) {

                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrowback),
                                contentDescription = stringResource(R.string.back),
                                tint = AppColors.textOnDark
                            )
                        }
                    }
                )
            }
        }
        else -> {
            {
                // The clickable modifier sits on the Row, so the two icons and the text form one
                // tap target. spacedBy adds AppSpacing.small between the three children and packs
                // them from the start.
                androidx.compose.foundation.layout.Row(
                    androidx.compose.ui.Modifier.clickable(onClick = onClick),
                    horizontalArrangement = Arrangement.spacedBy(
                        AppSpacing.small,
                        Alignment.Start
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {


                    // Both icons use tint AppColors.iconOnDark and size AppSpacing.iconSize. The
                    // title uses AppColors.textOnDark, so icons and text can differ in color.
                    androidx.compose.material3.Icon(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_location),
                        contentDescription = androidx.compose.ui.res.stringResource(id = R.string.location_text),
                        tint = com.dorrino.na.core.designsystem.tokens.AppColors.iconOnDark,
                        modifier = androidx.compose.ui.Modifier.size(com.dorrino.na.core.designsystem.tokens.AppSpacing.iconSize),
                    )
                    // The title here uses the locationTitle style, not the topBarTitle style used
                    // by the app bar kinds.
                    androidx.compose.material3.Text(
                        text = title,
                        style = com.dorrino.na.core.designsystem.tokens.AppTypography.locationTitle,
                        color = com.dorrino.na.core.designsystem.tokens.AppColors.textOnDark
                    )
                    // The top padding is added before the size, so the chevron's box is iconSize
                    // plus xxSmall tall. Centered vertically in the row, that places the drawn
                    // chevron about xxSmall/2 lower than the location icon.
                    androidx.compose.material3.Icon(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_chevron_down),
                        contentDescription = androidx.compose.ui.res.stringResource(id = R.string.expand_location_selector_text),
                        tint = com.dorrino.na.core.designsystem.tokens.AppColors.iconOnDark,
                        modifier = androidx.compose.ui.Modifier
                            .padding(top = com.dorrino.na.core.designsystem.tokens.AppSpacing.xxSmall)
                            .size(com.dorrino.na.core.designsystem.tokens.AppSpacing.iconSize),
                    )
                }
            }
        }
    }
