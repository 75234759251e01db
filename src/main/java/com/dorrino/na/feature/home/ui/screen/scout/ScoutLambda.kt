/*
 * Shows the preferences-driven permission step, with a progress dialog standing in until the
 * preferences model reports it is loaded. The class is built with the model, permission and flow
 * state holders, a coroutine scope, the view model, a location callback and an analytics reporter,
 * and keeps all of them unchanged. Its composable invoke then draws the padded, themed area and
 * hands everything to PermissionStepLayout. The MutableState holders for flow state and completion
 * are passed on as holders, so the layout and the creator of this object work on the same state.
 */
package com.dorrino.na.feature.home.ui.screen.scout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import lambdas.AnalyticsClickLambda

import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.designsystem.components.dialogs.ProgressDialog
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.components.PermissionStepLayout
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.PermissionUiState

import kotlinx.coroutines.CoroutineScope

/**
 * Every dependency is a constructor val, so isLoaded and the other plain values can only change by
 * building a new instance.
 */
class ScoutLambda(
    private val model: PreferencesUiModel,
    private val enableNotifications: MutableState<Boolean>,
    private val permissionState: PermissionUiState,
    private val scope: CoroutineScope,
    private val flowState: MutableState<PermissionFlowState>,
    private val isFlowCompleted: MutableState<Boolean>,
    private val viewModel: PreferencesViewModel,
    private val handler: () -> Unit,
    private val reporter: ProductAnalytics
) {

    /**
     * Declaring invoke as an operator lets an instance be called like a function, as
     * scout(innerPadding), from composable code.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(MaterialTheme.colorScheme.background, RectangleShape)
        ) {

            // While isLoaded is false, only the progress dialog is composed and no permission
            // layout exists yet.
            if (!model.isLoaded) {
                ProgressDialog()
            } else {
                // Keying remember on reporter reuses one click object across recompositions and
                // builds a new one only when the reporter instance changes; the number 27 is
                // passed through as given.
                val onClick = remember(reporter) {
                    AnalyticsClickLambda(reporter, 27)
                }
                PermissionStepLayout(
                    state = permissionState,
                    coroutineScope = scope,
                    flowState = flowState,
                    isFlowCompleted = isFlowCompleted,
                    enableNotifications = enableNotifications.value,
                    viewModel = viewModel,
                    onLocationEnabled = handler,
                    onNotificationsEnabled = onClick
                )
            }
        }
    }
}
