/*
 * Picks and draws one home-feed module for a Module by resolving its moduleName to a module type
 * and branching on that type's ordinal. Most branches pass the module, its feed index, the shared
 * ModuleDependencies and isFeatured straight to a module composable, and several ordinals share
 * the same one. Two branches build click handlers that open a URL with an ACTION_VIEW intent and
 * report a missing handler app through onErrorLoadingPromoItem. One branch also sends a
 * screen-tracking event once, guarded by state remembered for the whole renderer, and unmatched
 * types are only logged.
 */
package com.dorrino.na.feature.home.ui.feed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.dialogs.WeatherImpactAlert
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.screenPropsFor
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies
import com.dorrino.na.feature.home.ui.feed.model.moduleTypeOf
import com.dorrino.na.feature.home.ui.feed.modules.ContentCarouselModule
import com.dorrino.na.feature.home.ui.feed.modules.LargeLiveCardModule
import com.dorrino.na.feature.home.ui.feed.modules.MediumStoryModule
import com.dorrino.na.feature.home.ui.feed.modules.PrimaryStoryModule
import com.dorrino.na.feature.home.ui.feed.modules.DorrinoCarouselModule
import com.dorrino.na.feature.home.ui.feed.modules.DorrinoHeroModule
import com.dorrino.na.feature.home.ui.feed.modules.WeatherForecastModule

/**
 * Draws nothing for ordinal 14 when showPromo is false, and only a debug log line for an unmatched
 * type, so whether a slot shows anything depends on the resolved type as well as on this call.
 */
@Composable
fun ModuleRenderer(
    module: Module,
    index: Int,
    isLive: Boolean,
    dependencies: ModuleDependencies,
    snackBarHostState: SnackbarHostState,
    station: String,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onCTAClick: (String, String) -> Unit,
    onFullscreenClick: (String, String?, String?) -> Unit,
    analyticsViewModel: AnalyticsViewModel,
    parentEntry: NavBackStackEntry,
    isFeatured: Boolean,
    showPromo: Boolean,
    onErrorLoadingPromoItem: () -> Unit,
    onPromoItemClicked: () -> Unit
) {
    // Remembered outside the when, so it lasts as long as this renderer stays in composition; it
    // is not saveable, so a fresh composition of the renderer starts again at false and the
    // election screen event can be sent again.
    val hasTracked = remember { mutableStateOf(false) }

    // Branches are keyed by the declaration position (ordinal) of the resolved ModuleType.
    when (module.moduleName?.let { moduleName -> moduleTypeOf(moduleName) }?.ordinal) {
        // A null moduleName skips moduleTypeOf through the safe call and makes the subject null,
        // which no numbered branch matches, so it reaches the else branch; ordinals 1, 5 and 11
        // all give the same portrait hero call.
        1 -> {
            DorrinoHeroModule(
                module,
                index,
                dependencies,
                snackBarHostState,
                onOpenVizbeePlayerScreen,
                station,
                isFeatured = isFeatured
            )
        }

        0 -> {
            DorrinoCarouselModule(
                module,
                index,
                dependencies,
                analyticsViewModel,
                onOpenVizbeePlayerScreen,
                isFeatured
            )
        }

        // Same hero composable as ordinals 1, 5 and 11 but with landscape set to true; a name
        // resolving to the third declared type (ordinal 2) takes this path.
        2 -> {
            DorrinoHeroModule(
                module,
                index,
                dependencies,
                snackBarHostState,
                onOpenVizbeePlayerScreen,
                station,
                landscape = true,
                isFeatured = isFeatured
            )
        }

        3 -> {
            ContentCarouselModule(
                module,
                index,
                dependencies,
                analyticsViewModel,
                onOpenVizbeePlayerScreen,
                isFeatured
            )
        }

        4 -> {
            DorrinoCarouselModule(
                module,
                index,
                dependencies,
                analyticsViewModel,
                onOpenVizbeePlayerScreen,
                isFeatured
            )
        }

        5 -> {
            DorrinoHeroModule(
                module,
                index,
                dependencies,
                snackBarHostState,
                onOpenVizbeePlayerScreen,
                station,
                isFeatured = isFeatured
            )
        }

        // Ordinals 6 and 9 both render the live card, the only branches that use isLive,
        // parentEntry and onFullscreenClick.
        6 -> {
            LargeLiveCardModule(
                index, onFullscreenClick, module, parentEntry, analyticsViewModel, isLive,
                isFeatured
            )
        }

        7 -> {
            MediumStoryModule(module, index, dependencies, snackBarHostState, isFeatured)
        }

        8 -> {
            PrimaryStoryModule(
                module,
                index,
                dependencies,
                snackBarHostState,
                onOpenVizbeePlayerScreen,
                station,
                isFeatured
            )
        }

        9 -> {
            LargeLiveCardModule(
                index, onFullscreenClick, module, parentEntry, analyticsViewModel, isLive,
                isFeatured
            )
        }

        10 -> {
            DorrinoCarouselModule(
                module,
                index,
                dependencies,
                analyticsViewModel,
                onOpenVizbeePlayerScreen,
                isFeatured
            )
        }

        11 -> {
            DorrinoHeroModule(
                module,
                index,
                dependencies,
                snackBarHostState,
                onOpenVizbeePlayerScreen,
                station,
                isFeatured = isFeatured
            )
        }

        // The empty-string fallback never applies in practice, because a null moduleName gives a
        // null subject and cannot match 12.
        12 -> {
            WeatherForecastModule(
                index, module.moduleName ?: "", dependencies.weatherProvider, onCTAClick, isFeatured
            )
        }

        // Listed after 13, but the subject is matched by value, so the order of these constant
        // branches does not change which one runs.
        14 -> {
            // With showPromo false nothing is drawn, and since a branch was matched the else log
            // line is not written either.
            if (showPromo) {
                val context = LocalContext.current
                DorrinoHeroModule(
                    module,
                    index,
                    dependencies,
                    snackBarHostState,
                    onOpenVizbeePlayerScreen,
                    station,
                    isFeatured = isFeatured,
                    isPromo = true,
                    promoItemLambda = remember(
                        context,
                        onErrorLoadingPromoItem,
                        onPromoItemClicked
                    ) {
                        { url: String ->
                            try {
                                // The enclosing lambda is remembered on context and both
                                // callbacks, so the hero module gets the same instance across
                                // recompositions until one of them changes.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                // Runs only if startActivity returned normally; an
                                // ActivityNotFoundException jumps to the catch, so the click and
                                // error callbacks never both fire for one URL.
                                onPromoItemClicked()
                            } catch (e: ActivityNotFoundException) {
                                onErrorLoadingPromoItem()
                            }
                        }
                    }
                )
            }
        }

        // Draws a fixed alert banner from literal texts and AppColors alert tokens; its link and
        // analytics values come from literals, not from module.
        13 -> {
            val context = LocalContext.current

            WeatherImpactAlert(
                iconRes = R.drawable.ic_election,
                iconContentDescription = "Election Icon",
                alertTitle = "Election Coverage 2026",
                alertMessage = "Follow coverage from the Elections.",
                modifier = Modifier
                    .background(AppColors.alertBackground, RectangleShape),
                titleColor = AppColors.alertTitleText,
                messageColor = AppColors.alertDescriptionText,
                iconBackgroundColor = AppColors.alertIconBackground,
                forwardIconTintAlert = AppColors.alertButtonText,
                onClick = remember(onErrorLoadingPromoItem, context, analyticsViewModel) {
                    {
                        // The intent is started first and the event is sent only if that succeeds,
                        // so a failed launch calls onErrorLoadingPromoItem and sends nothing.
                        try {
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("http://station.example/elections"))
                            )
                            // Sends the same map as the first-display event below, so each
                            // successful click adds another identical trackScreen call.
                            analyticsViewModel.analyticsTracker
                                .trackScreen(
                                    mapOf(
                                        "screen_name" to screenPropsFor(ScreenName.HOME),
                                        "screen_type" to "INDEX",
                                        "full_url" to "http://station.example/elections",
                                        "canonical_url" to "http://station.example/elections",
                                        "content_title" to "Election Results"
                                    )
                                )
                        } catch (e: ActivityNotFoundException) {
                            onErrorLoadingPromoItem()
                        }
                    }
                }
            )
            // Keyed on Unit, the effect starts once each time this branch enters composition and
            // is not restarted by recomposition; hasTracked also blocks a repeat if the branch
            // leaves and re-enters while the renderer stays.
            LaunchedEffect(Unit) {
                if (!hasTracked.value) {
                    analyticsViewModel.analyticsTracker
                        .trackScreen(
                            mapOf(
                                "screen_name" to screenPropsFor(ScreenName.HOME),
                                "screen_type" to "INDEX",
                                "full_url" to "http://station.example/elections",
                                "canonical_url" to "http://station.example/elections",
                                "content_title" to "Election Results"
                            )
                        )
                    // Set only after trackScreen returns, so if it throws the flag stays false and
                    // the next start of the effect tries again.
                    hasTracked.value = true
                }
            }
        }

        else -> {
            // No renderer for this module type
            dependencies.logger.d("Unsupported module type: ${module.moduleName}, index: $index")
        }
    }
}
