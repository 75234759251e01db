/*
 * Wraps OutlinedTextField as a masked, single-line password input with a Password keyboard and a
 * Done action. It holds no state, so the caller owns value and must feed each edit back through
 * onValueChange for typing to show.
 */
package com.dorrino.na.feature.profile.ui.screen.password

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A one-line password field with masked input. errorText shows under the field only while isError
 * is true, and a null placeholder shows none.
 */
@Composable
fun PasswordTextField(
    value: String,
    modifier: Modifier,
    placeholder: String?,
    label: String,
    isError: Boolean,
    errorText: String,
    onValueChange: (String) -> Unit,
) {
    // Masking changes only what is drawn; onValueChange receives the plain typed text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = AppTypography.bodyMobile,
        label = { Text(text = label) },
        placeholder = placeholder?.let { { Text(text = it, style = AppTypography.placeholder) } },
        supportingText = if (isError) {
            { Text(text = errorText) }
        } else {
            // Null leaves out the supporting-text slot, so no blank line is reserved below the
            // field when there is no error.
            null
        },
        isError = isError,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
        singleLine = true,
    )
}
