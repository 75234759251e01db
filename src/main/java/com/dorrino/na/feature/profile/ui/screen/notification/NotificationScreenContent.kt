package com.dorrino.na.feature.profile.ui.screen.notification

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.media3.common.util.h

import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel

import kotlin.jvm.internal.Ref

/**
 * Holds screen state and view models, and passes all eleven, in constructor order, to a new
 * NotificationListContent on every invoke.
 */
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
) : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
    var changed = flags
    if (changed and 6 == 0) {
      // When bits 1 and 2 of flags are both clear, changed gains 4 if composer.M(scope) returns
      // true and 2 otherwise. For example, flags 0 becomes 4 or 2.
      changed = changed or if (composer.M(scope)) 4 else 2
    }
    // changed and 0x13 keeps bits 0, 1 and 4. For example, changed 18 gives false and changed 20
    // gives true.
    if (composer.q(changed and 1, changed and 0x13 != 18)) {
      // The title is emitted before, and outside, the lazy list below.
      TextKt.c(StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.notifications_title), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, AppTypography.screenTitle, composer, 0, 0, 131070)
      val padding = AppSpacing.sectionPadding
      LazyDslKt.a(BackgroundKt.b(scope.b(h.e(Modifier, padding, composer, Modifier, 1.0f), true), AppColors.screenBackground, RectangleShapeKt.a), null, null, null, null, null, false, null, NotificationListContent(sheetVisible, dialogVisible, permissionRequested, analyticsViewModel, permissionsViewModel, preferences, onBack, preferencesViewModel, sheetState, context, permissionLauncher), composer, 0, 510)
    } else {
      composer.F()
    }
  }
}
