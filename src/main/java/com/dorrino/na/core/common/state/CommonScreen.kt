/*
 * Renders a UiState in one of three layouts: the caller's content for Success, a centred progress
 * spinner for Loading, and a centred column with the error message and an optional retry button
 * for Error. Only Success reaches the content lambda, so content never has to handle missing data.
 */
package com.dorrino.na.core.common.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton

/**
 * Shows [state]: a progress indicator while loading, the [content] of the loaded model, or the
 * error's message with a retry button when [onRetry] is given.
 */
@Composable
fun <T> CommonScreen(
    state: UiState<T>,
    onRetry: (() -> Unit)?,
    content: @Composable (T) -> Unit,
) {
    when (state) {
        is UiState.Success -> content(state.data)
        is UiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is UiState.Error -> Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(state.message)
            // With a null onRetry the error shows its message alone, and the user has no way to
            // reload from this screen.
            if (onRetry != null) TertiaryTextButton(text = stringResource(R.string.try_again), onClick = onRetry)
        }
    }
}
