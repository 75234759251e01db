/*
 * Builds the profile page's sections as stateless Compose columns. Every section except the
 * sign-up one goes through the private SectionRows. SectionRows stacks an optional header, an
 * optional slot, and one clickable full-width text row per (label, callback) pair. The public
 * functions only choose string resources and pair each callback with its row, so the caller
 * decides what is shown and what each click does.
 */
package com.dorrino.na.feature.profile.ui.screen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.PrimaryButton
import com.dorrino.na.core.designsystem.components.header.SectionHeader
import com.dorrino.na.core.designsystem.components.topics.ToggleRow
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** The logged-out section: what an account offers and the Sign up button. */
@Composable
fun SignUpSection(onSignUp: () -> Unit) {
    // The text sits above the button, both at full width; the button's top padding is the only gap
    // between them.
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.sign_up_cta_body, ""),
            style = AppTypography.bodyMobile,
            color = AppColors.bodyText,
        )
        PrimaryButton(
            text = stringResource(R.string.sign_up_text),
            modifier = Modifier.fillMaxWidth().padding(top = AppSpacing.xSmall),
            onClick = onSignUp,
        )
    }
}

/** The logged-in section: the account's Change password row. */
@Composable
fun AccountSection(onAccountClick: () -> Unit) {
    SectionRows(stringResource(R.string.profile_account), listOf(stringResource(R.string.change_password) to onAccountClick))
}

/** The About section: four link rows and Contact us. */
@Composable
fun AboutSection(
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit,
    onFourth: () -> Unit,
    onFifth: () -> Unit,
) {
    // Rows appear in this list's order, so each callback belongs to the label beside it here;
    // swapping two pairs swaps which action a label triggers.
    SectionRows(
        stringResource(R.string.profile_about),
        listOf(
            stringResource(R.string.ugc_terms_of_service) to onFirst,
            stringResource(R.string.ugc_privacy_policy) to onSecond,
            stringResource(R.string.about_us) to onThird,
            stringResource(R.string.help_center) to onFourth,
            stringResource(R.string.contact_us) to onFifth,
        ),
    )
}

/** The Share with us row, which opens the story and media submission form. */
@Composable
fun ShareWithUsSection(onShareWithUs: () -> Unit) {
    // With a null title SectionRows draws no header, so this section is only the one row.
    SectionRows(null, listOf(stringResource(R.string.share_with_us_title) to onShareWithUs))
}

/**
 * The Settings section: the STM toggle when [showStm], then Log out ([onLogOut]) and Delete
 * account ([onDeleteAccount]).
 */
@Composable
fun SettingsSection(
    showStm: Boolean,
    onStmToggle: (Boolean) -> Unit,
    onLogOut: () -> Unit,
    onDeleteAccount: () -> Unit,
    stm: Boolean = false,
) {
    SectionRows(
        stringResource(R.string.profile_settings),
        listOf(
            stringResource(R.string.logout) to onLogOut,
            stringResource(R.string.delete_account) to onDeleteAccount,
        ),
    ) {
        // This goes in the top slot, so the STM toggle sits under the Settings header and above
        // Log out; with showStm false the slot is empty and only the two rows remain.
        if (showStm) ToggleRow(stringResource(R.string.profile_stm), stm, onStmToggle)
    }
}

@Composable
private fun SectionRows(
    title: String?,
    rows: List<Pair<String, () -> Unit>>,
    top: @Composable () -> Unit = {},
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = AppSpacing.medium)) {
        if (title != null) SectionHeader(title)
        top()
        // Each row is a full-width Text. Because clickable comes before padding in the chain, the
        // vertical padding is part of the tappable area. An empty rows list draws only the header
        // and the slot.
        for ((label, onClick) in rows) {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(vertical = AppSpacing.rowVerticalPadding),
                style = AppTypography.bodyMobile,
                color = AppColors.textPrimary,
            )
        }
    }
}
