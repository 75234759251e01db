package com.dorrino.na.feature.auth.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The sign-in and sign-up form's state. A submit asks the auth service; the session it opens is
 * kept by [SessionManager], and a refusal shows the service's message.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val sessionManager: SessionManager,
) : ViewModel() {
    private val _state = MutableStateFlow(AuthUiState())

    /** The answer to the last submit. */
    val state: StateFlow<AuthUiState> = _state.asStateFlow()

    /** Signs up [name] when one is given, or else signs in, with [email] and [password]. */
    fun submit(name: String?, email: String, password: String) {
        _state.value = AuthUiState(isLoading = true)
        viewModelScope.launch {
            val result =
                if (name == null) accountRepository.signIn(email, password) else accountRepository.signUp(name, email, password)
            _state.value = when (result) {
                is Result.Success -> {
                    sessionManager.open(result.data.sessionId, result.data.email, result.data.name)
                    AuthUiState(signedIn = true)
                }

                is Result.Error -> AuthUiState(error = result.message)
            }
        }
    }
}

/** The form's state: a submit under way, the service's refusal, or the reader signed in. */
data class AuthUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val signedIn: Boolean = false,
)
