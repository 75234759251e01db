/*
 * Draws one labelled text input of the share-with-us form and enforces its length limit. It holds
 * no state: the caller owns value, and an edit reaches onValueChange only when it fits within
 * maxCharacters.
 */
package com.dorrino.na.feature.ugc.ui.screen.sharewithus.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A field of the share-with-us form: its [label] (and [optionalLabel] beside it), the text field
 * with [hint], which takes at most [maxCharacters], and [errorMessageText] under it when set.
 */
@Composable
fun UgcFormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    maxCharacters: Int,
    modifier: Modifier = Modifier,
    optionalLabel: String? = null,
    singleLine: Boolean = false,
    imeDoneAction: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    errorMessageText: String? = null,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
        // The optional label sits on the same row as the label and is drawn only when non-null.
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
            Text(text = label, style = AppTypography.labelStyle)
            if (optionalLabel != null) Text(text = optionalLabel, style = AppTypography.captionStyle, color = AppColors.secondaryText)
        }
        // An edit longer than maxCharacters is dropped whole, not cut: with a limit of 20 and 5
        // characters typed, pasting 30 more leaves the 5. imeDoneAction replaces only the
        // imeAction of keyboardOptions. isError follows errorMessageText, so the error colour and
        // the message appear together.
        OutlinedTextField(
            value = value,
            onValueChange = { if (it.length <= maxCharacters) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(hint) },
            singleLine = singleLine,
            keyboardOptions = if (imeDoneAction) keyboardOptions.copy(imeAction = ImeAction.Done) else keyboardOptions,
            isError = errorMessageText != null,
            supportingText = errorMessageText?.let { { Text(text = it, color = AppColors.errorText) } },
        )
    }
}
