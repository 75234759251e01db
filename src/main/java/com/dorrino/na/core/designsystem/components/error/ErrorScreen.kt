package com.dorrino.na.core.designsystem.components.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.button.PrimaryOutlinedButton
import com.dorrino.na.core.designsystem.theme.AppFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.Heading

/**
 * A centralized composable to display error screens with a consistent layout, icon, message, and action button.
 *
 * @param title The main title displayed on the error screen.
 * @param message The descriptive message explaining the error.
 * @param icon The drawable resource ID for the error icon.
 * @param onClick Called when the "try again" button is tapped.
 */
@Composable
fun ErrorScreen(
        title: String,
        message: String,
        icon: Int,
        onClick: () -> Unit
) {
    // Fills the available space and centres the icon, heading, message and button as one vertical
    // group.
    Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon's bottom padding sets the gap above the heading. icon must be a drawable
        // resource id, since painterResource cannot load anything else.
        Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(bottom = AppSpacing.standardSpacing).size(AppSpacing.errorIconSize)
        )
        Heading(title)
        // Horizontal padding keeps long messages wrapping inside the screen, and vertical padding
        // separates the message from the heading and the button.
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = AppSpacing.errorMessageHorizontalPadding, vertical = AppSpacing.standardSpacing),
            color = AppColors.messageText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
        // The label comes from resources, so callers only supply the action. onClick is passed
        // through unchanged.
        PrimaryOutlinedButton(
                text = stringResource(R.string.try_again),
                onClick = onClick,
                modifier = Modifier.padding(top = AppSpacing.errorButtonTopPadding),
        )
    }
}
