package com.dorrino.na.feature.profile.ui.screen.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import kotlin.jvm.internal.Ref

/**
 * The notification settings list: the weather alerts toggle and one toggle for each topic the user
 * follows ([preferences]), selected as the user last chose. A change is stored; turning one on
 * while the app may not post notifications asks for that permission ([permissionLauncher]) the
 * first time ([permissionRequested]), and after that shows the dialog that leads to the settings
 * ([dialogVisible]).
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
        scope.item {
            NotificationContentItems(
                allInterestedTopics = preferences.topics.map { BasicTopic(it.friendlyName, it.friendlyName) },
                allSelectedTopicIds = preferences.notificationTopicIds,
                setSelectedTopics = { old, new ->
                    preferencesViewModel.setNotificationTopics(new)
                    if (!old.containsAll(new) && !notificationsAllowed()) {
                        if (permissionRequested.element) {
                            dialogVisible.value = true
                        } else {
                            permissionRequested.element = true
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                },
            )
        }
    }

    private fun notificationsAllowed(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}
