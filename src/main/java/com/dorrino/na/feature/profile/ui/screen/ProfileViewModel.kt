package com.dorrino.na.feature.profile.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.repository.AccountRepository
import com.dorrino.na.core.domain.usecase.config.ConfigUseCase
import com.dorrino.na.feature.profile.ui.screen.state.ProfileDialog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The profile page's state: whether someone is signed in, the station's outside links (from its
 * app config) and the confirmation dialog that is open. Confirming Log out ends the session; confirming Delete account deletes the account at the
 * service and then ends the session.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val accountRepository: AccountRepository,
    configUseCase: ConfigUseCase,
) : ViewModel() {

    /** Whether a session is open. */
    val isLoggedIn: StateFlow<Boolean> =
        sessionManager.sessionFlow.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The About pages and contact email, once the app config is loaded. */
    val externalLinks: StateFlow<ExternalLinksModel?> =
        configUseCase.getExternalLinks().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _openDialog = MutableStateFlow<ProfileDialog?>(null)

    /** The open confirmation dialog, or null. */
    val openDialog: StateFlow<ProfileDialog?> = _openDialog.asStateFlow()

    fun showDialog(dialog: ProfileDialog) {
        _openDialog.value = dialog
    }

    fun dismissDialog() {
        _openDialog.value = null
    }

    /** Does what the open dialog asks, then closes it. */
    fun confirmDialog() {
        val dialog = _openDialog.value ?: return
        _openDialog.value = null
        viewModelScope.launch {
            if (dialog == ProfileDialog.DELETE_ACCOUNT &&
                accountRepository.deleteAccount(sessionManager.email.first()) is Result.Error
            ) {
                return@launch
            }
            sessionManager.clear()
        }
    }
}
