/*
 * Builds a modal bottom sheet from the design tokens: an optional logo, a centred title and body,
 * then a full-width primary button with a text button beneath it. Visibility follows only the
 * caller's show flag; the buttons just call their callbacks, so the caller must set show to false
 * to close the sheet after an action. isDismissible is enforced in two places, the dismiss request
 * and the sheet state's veto of the hidden value.
 */
package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.PrimaryFilledButton
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A call-to-action sheet, shown while show is true: an optional logo, the title, the body, a
 * primary button for action A and a text button for action B. Dismissing the sheet fires onDismiss;
 * a sheet that is not isDismissible cannot be dismissed, only left through its actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CTABottomSheet(
    showHeaderImage: Boolean = false,
    show: Boolean,
    title: String,
    body: String,
    actionAText: String,
    actionBText: String,
    onActionA: () -> Unit,
    onActionB: () -> Unit,
    onDismiss: () -> Unit,
    isDismissible: Boolean = true,
) {
    // Returning early drops the sheet and its remembered sheet state from composition, so showing
    // it again starts from a fresh state.
    if (!show) return
    // With isDismissible false, an outside tap or back press is ignored here, and a drag down asks
    // confirmValueChange for Hidden, gets false and snaps back; with true both pass and onDismiss
    // fires.
    ModalBottomSheet(
        onDismissRequest = { if (isDismissible) onDismiss() },
        sheetState = rememberModalBottomSheetState(confirmValueChange = { isDismissible || it != SheetValue.Hidden }),
        shape = RoundedCornerShape(topStart = AppSpacing.sheetCornerRadius, topEnd = AppSpacing.sheetCornerRadius),
        containerColor = AppColors.sheetBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.footerSpacing)
                .padding(bottom = AppSpacing.SheetBottomPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo and its spacer appear together, so without the image the title sits at the
            // top of the padded column.
            if (showHeaderImage) {
                Image(
                    painter = painterResource(R.drawable.img_logo),
                    contentDescription = null,
                    modifier = Modifier.height(AppSpacing.logoHeight),
                )
                Spacer(modifier = Modifier.height(AppSpacing.footerSpacing))
            }
            Text(
                text = title,
                style = AppTypography.headingMobile,
                color = AppColors.titleText,
                textAlign = TextAlign.Center,
            )
            // titleSpacing separates the title from the body, and footerSpacing separates the body
            // from the buttons.
            Spacer(modifier = Modifier.height(AppSpacing.titleSpacing))
            Text(
                text = body,
                style = AppTypography.body,
                color = AppColors.bodyText,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(AppSpacing.footerSpacing))
            // Both buttons fill the width and take fixed heights from the tokens, with buttonGap
            // between them.
            PrimaryFilledButton(
                text = actionAText,
                onClick = onActionA,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppSpacing.primaryButtonHeight),
            )
            Spacer(modifier = Modifier.height(AppSpacing.buttonGap))
            TertiaryTextButton(
                text = actionBText,
                onClick = onActionB,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppSpacing.textButtonHeight),
            )
        }
    }
}
