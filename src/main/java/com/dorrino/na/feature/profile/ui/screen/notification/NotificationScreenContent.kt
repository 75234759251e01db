/*
 * Fills the body of a column with a screen title followed by a lazy list that takes the remaining
 * height. The list's content is a NotificationListContent built from all eleven captured values,
 * passed on unchanged and in the same order.
 */
package com.dorrino.na.feature.profile.ui.screen.notification

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel

import kotlin.jvm.internal.Ref

/**
 * Holds the screen's visibility states, permission flag, view models, callbacks, sheet state,
 * context and launcher. None of them is read here except to pass them on to
 * NotificationListContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
class NotificationScreenContent constructor(
  @JvmField val sheetVisible: MutableState<Boolean>,
  @JvmField val dialogVisible: MutableState<Boolean>,
  @JvmField val permissionRequested: Ref.BooleanRef,
  @JvmField val analyticsViewModel: AnalyticsViewModel,
  @JvmField val permissionsViewModel: PermissionsViewModel,
  @JvmField val preferences: PreferencesUiModel,
  @JvmField val onBack: () -> Unit,
  @JvmField val preferencesViewModel: PreferencesViewModel,
  @JvmField val sheetState: SheetState,
  @JvmField val context: Context,
  @JvmField val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(scope: ColumnScope) {
    Text(text = stringResource(com.doapps.android.mln.app.R.string.notifications_title), style = AppTypography.screenTitle)
    val padding = AppSpacing.sectionPadding
    // weight is a ColumnScope extension, hence the with(scope). weight(1.0f, true) gives the list
    // all height left below the title. Padding comes before background in the chain, so the padded
    // margin is not filled with AppColors.screenBackground.
    LazyColumn(
      modifier = with(scope) { Modifier.padding(padding).weight(1.0f, true) }.background(AppColors.screenBackground, RectangleShape),
      content = NotificationListContent(sheetVisible, dialogVisible, permissionRequested, analyticsViewModel, permissionsViewModel, preferences, onBack, preferencesViewModel, sheetState, context, permissionLauncher),
    )
  }
}
