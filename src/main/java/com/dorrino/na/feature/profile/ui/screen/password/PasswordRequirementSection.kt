/*
 * Shows a password checklist: a fixed header, then one RuleRow per rule, with the rules split into
 * standalone main rules and a group of sub-rules. Sub-rules (subElement true) are shown indented
 * under a single group row whose state comes from allMet, not from the sub-rules themselves. Main
 * rules always come before the group, however the input interleaves them.
 */
package com.dorrino.na.feature.profile.ui.screen.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.profile.ui.screen.password.state.PasswordCheck

/**
 * Renders the password rules checklist with status icons,
 * below a "password must contain" header.
 */
@Composable
fun PasswordRequirementSection(
    rules: List<PasswordCheck>,
    allMet: Boolean?,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained first, so its modifiers apply before the width and padding
    // added here.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // The header is always drawn, even when rules is empty.
        Text(
            text = stringResource(R.string.password_must_contain),
            style = AppTypography.supportingTextMedium,
            color = AppColors.textPrimary
        )

        // Separate main rules and sub rules (subElement=true)
        val mainRules = mutableListOf<PasswordCheck>()
        // A single pass keeps each list's relative order; for example [A, s1, B, s2] yields main
        // [A, B] and sub [s1, s2], rendered as A, B, group, s1, s2.
        val subRules = mutableListOf<PasswordCheck>()
        for (rule in rules) {
            if (rule.subElement) {
                subRules.add(rule)
            } else {
                mainRules.add(rule)
            }
        }

        // Main rules
        for (rule in mainRules) {
            RuleRow(text = rule.text, state = rule.state)
        }

        // Grouped rule with sub-items
        if (subRules.isNotEmpty()) {
            // The group row appears only when there is at least one sub-rule; a null allMet shows
            // a pending bullet, and false shows the X icon because the row is not indented.
            RuleRow(
                text = stringResource(R.string.password_3_rule),
                state = allMet
            )

            // Sub-items: indented
            for (subRule in subRules) {
                // With indented set, a failing sub-rule shows a grey bullet instead of a red X.
                RuleRow(text = subRule.text, state = subRule.state, indented = true)
            }

            // Extra bottom gap is added only after the group, so nothing is added when there are
            // no sub-rules.
            Spacer(modifier = Modifier.height(AppSpacing.mediumLarge))
        }
    }
}
