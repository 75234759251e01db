/*
 * Holds two pieces of UI: a lazy-list item with the settings section, and a full-screen onboarding
 * backdrop. The settings item turns the section's toggle into a write to the shared stm state,
 * followed by the onStmChanged callback. It also forwards the log-out and delete-account intents.
 * The backdrop either shows a static image or crossfades caller-supplied content keyed on isReady,
 * passing viewModel and state through unchanged.
 */
package com.dorrino.na.feature.profile.ui.screen

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import com.doapps.android.mln.app.R
import com.dorrino.na.android.OnboardingViewModel
import com.dorrino.na.core.designsystem.components.layout.SectionContainer
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.feature.profile.ui.screen.component.SettingsSection
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents

fun LazyListScope.ProfileSettingsContent(
    showStm: Boolean,
    intents: ProfileContentIntents,
    stm: MutableState<Boolean>,
    onStmChanged: () -> Unit,
) {
    item {
        SectionContainer {
            // The toggle lambda is remembered per stm, intents and onStmChanged, so it keeps its
            // identity across recompositions. It writes stm before calling onStmChanged, so a
            // callback that reads stm already sees the new value.
            val onStmToggle = remember(stm, intents, onStmChanged) {
                { enabled: Boolean ->
                    stm.value = enabled
                    onStmChanged()
                }
            }
            SettingsSection(
                showStm,
                onStmToggle,
                intents.onLogOut,
                intents.onDeleteAccount,
            )
        }
        Spacer(Modifier.height(AppSpacing.sectionSpacing))
    }
}

@Composable
fun OnboardingBackdrop(
    padding: PaddingValues,
    showStaticImage: Boolean,
    isReady: State<Boolean>,
    viewModel: OnboardingViewModel,
    state: MutableState<Boolean>,
    crossfadeContent: @Composable (Boolean, OnboardingViewModel, MutableState<Boolean>) -> Unit,
) {
    // Padding is applied before the background, so the background colour fills only the area
    // inside the padding.
    Box(
        Modifier.fillMaxSize().padding(padding).background(AppColors.screenBackground, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (!showStaticImage) {
            // isReady.value is read here, so a change to it recomposes the backdrop and crossfades
            // over 400 ms between the content for false and for true. Each rendered state receives
            // its own target value as ready.
            Crossfade(isReady.value, animationSpec = tween(400)) { ready ->
                crossfadeContent(ready, viewModel, state)
            }
        } else {
            // When showStaticImage is true, isReady, viewModel and state go unused. The static raw
            // resource fills the box and has no content description.
            Image(painterResource(R.raw.stm_static), null, Modifier.fillMaxSize())
        }
    }
}
