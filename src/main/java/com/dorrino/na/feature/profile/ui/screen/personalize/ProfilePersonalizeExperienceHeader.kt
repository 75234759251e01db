/*
 * Shows one body-text line from the manage_content_preferences string resource, aligned to the top
 * start of a column that is padded above and below by the section spacing token.
 */
package com.dorrino.na.feature.profile.ui.screen.personalize

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText

@Composable
fun PersonalizeExperienceHeader() {
    // The padding is on the column, so the section spacing surrounds the text above and below.
    Column(
        modifier = Modifier.padding(vertical = AppSpacing.sectionSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyText(
            text = stringResource(id = R.string.manage_content_preferences)
        )
    }
}
