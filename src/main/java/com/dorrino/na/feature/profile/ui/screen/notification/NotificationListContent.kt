package com.dorrino.na.feature.profile.ui.screen.notification

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.MergedActionLambda
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.custom.SubtitleToggle
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.permissions.PermissionToggleAction
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import kotlin.jvm.internal.Ref

/**
 * The notification settings list: the "Receive notifications" switch, the weather alerts toggle and one toggle for each topic the user
 * follows ([preferences]), selected as the user last chose. A change is stored; turning one on
 * asks for the notification permission (`MergedActionLambda` case 6, through [permissionLauncher];
 * [permissionRequested] once the system is asked), and a refusal shows the dialog that leads to
 * the settings ([dialogVisible]).
 */
@OptIn(ExperimentalMaterial3Api::class)
class NotificationListContent(
    private val sheetVisible: MutableState<Boolean>,
    private val dialogVisible: MutableState<Boolean>,
    private val permissionRequested: Ref.BooleanRef,
    private val analyticsViewModel: AnalyticsViewModel,
    private val permissionsViewModel: PermissionsViewModel,
    private val preferences: PreferencesUiModel,
    private val onBack: () -> Unit,
    private val preferencesViewModel: PreferencesViewModel,
    private val sheetState: SheetState,
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { ReceiveNotificationsToggle() }
        scope.item {
            NotificationContentItems(
                allInterestedTopics = preferences.topics.map { BasicTopic(it.friendlyName, it.friendlyName) },
                allSelectedTopicIds = preferences.notificationTopicIds,
                setSelectedTopics = { old, new ->
                    preferencesViewModel.setNotificationTopics(new)
                    if (!old.containsAll(new)) requestNotificationPermission()
                },
            )
        }
    }

    /**
     * The "Receive notifications" switch, on while notifications are enabled, changed through
     * [PermissionToggleAction] (which asks through `MergedActionLambda` case 6), then a section's spacing.
     */
    @Composable
    private fun ReceiveNotificationsToggle() {
        val toggleState = remember { mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled()) }
        SubtitleToggle(
            stringResource(R.string.receive_title),
            stringResource(R.string.receive_subtitle),
            toggleState.value,
            PermissionToggleAction(toggleState, analyticsViewModel, permissionsViewModel, preferences, ::requestNotificationPermission, permissionRequested),
            true,
        )
        Spacer(Modifier.height(AppSpacing.sectionSpacing))
    }

    /** Asks for the notification permission (`MergedActionLambda` case 6); a refusal shows the settings dialog. */
    private fun requestNotificationPermission() {
        val onResult = { granted: Boolean -> if (!granted) dialogVisible.value = true }
        MergedActionLambda(context as Activity, onResult, { permissionRequested.element = true }, permissionLauncher, 6).invoke()
    }
}
