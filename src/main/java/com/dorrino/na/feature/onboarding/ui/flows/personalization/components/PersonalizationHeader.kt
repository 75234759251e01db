/*
 * Draws the personalization heading as a single full-width text whose wording can be replaced at
 * runtime through LocalPersonalizationCopy, with the bundled string as fallback.
 */
package com.dorrino.na.feature.onboarding.ui.flows.personalization.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.copy.LocalPersonalizationCopy
import com.dorrino.na.core.ui.copy.OnboardingCopy

/** The personalization step's heading: what the user is asked to do with the topics below. */
@Composable
fun PersonalizationHeader() {
    // The heading reuses the welcome bottom sheet's body entry. Its key selects the override, and
    // its string resource supplies the default.
    val copy = OnboardingCopy.WELCOME_BOTTOMSHEET_BODY
    // The resource is resolved on every composition and passed as resolve's default.
    Text(
        text = LocalPersonalizationCopy.current.resolve(copy.key, stringResource(copy.defaultRes)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppSpacing.screenPadding),
        color = AppColors.titleText,
        style = AppTypography.headingMobile,
    )
}
