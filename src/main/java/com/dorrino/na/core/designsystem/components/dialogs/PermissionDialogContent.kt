package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * Body of a permission sheet: a title, an explanation, a full-width confirm button and a Cancel
 * text button below it.
 *
 * @param title Heading of the sheet.
 * @param text Why the permission is needed or how to turn it on.
 * @param confirmText Label of the confirm button.
 * @param onConfirm Called when the confirm button is tapped.
 * @param onDismiss Called when Cancel is tapped.
 */
@Composable
fun PermissionDialogContent(
    title: String,
    text: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.medium, vertical = AppSpacing.mediumPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.headingText,
            style = AppTypography.title,
        )
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.bodyText,
            style = AppTypography.body,
        )
        Button(
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppSpacing.buttonHeight),
        ) {
            Text(text = confirmText, style = AppTypography.button)
        }
        TextButton(onClick = onDismiss) {
            Text(
                text = stringResource(R.string.cancel),
                color = AppColors.actionText,
                style = AppTypography.actionLabel,
            )
        }
    }
}
