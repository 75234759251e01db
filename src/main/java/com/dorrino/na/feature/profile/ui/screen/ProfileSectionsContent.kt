/*
 * Adds the profile sections to a lazy list as four items in a fixed order. The first item is
 * either the sign-up section or the account section, chosen by isLoggedIn. Then come the about
 * section, a view-bookmarks button and the share-with-us section. Each click handler is taken from
 * the intents holder and passed on unchanged, and every item ends with a section-sized spacer.
 */
package com.dorrino.na.feature.profile.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.SecondaryOutlinedButton
import com.dorrino.na.core.designsystem.components.layout.SectionContainer
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.feature.profile.ui.screen.component.AboutSection
import com.dorrino.na.feature.profile.ui.screen.component.AccountSection
import com.dorrino.na.feature.profile.ui.screen.component.ShareWithUsSection
import com.dorrino.na.feature.profile.ui.screen.component.SignUpSection
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents

fun LazyListScope.ProfileSectionsContent(intents: ProfileContentIntents, isLoggedIn: Boolean) {
    // Logged-out users get the sign-up section with spacing above and below it. Logged-in users
    // get the account section in a container, with spacing only below.
    if (!isLoggedIn) {
        item {
            Spacer(Modifier.height(AppSpacing.sectionSpacing))
            SignUpSection(intents.onSignUp)
            Spacer(Modifier.height(AppSpacing.sectionSpacing))
        }
    } else {
        item {
            SectionContainer {
                AccountSection(intents.onAccountClick)
            }
            Spacer(Modifier.height(AppSpacing.sectionSpacing))
        }
    }
    item {
        SectionContainer {
            // The five about-item callbacks are passed by position, so their order decides which
            // row triggers which intent.
            AboutSection(
                intents.onFirstAboutItem,
                intents.onSecondAboutItem,
                intents.onThirdAboutItem,
                intents.onFourthAboutItem,
                intents.onFifthAboutItem,
            )
        }
        Spacer(Modifier.height(AppSpacing.sectionSpacing))
    }

    // Unlike the account and about items, the bookmarks button is not wrapped in a
    // SectionContainer.
    item {
        SecondaryOutlinedButton(
            stringResource(R.string.view_bookmarks),
            intents.onViewBookmarks,
        )
        Spacer(Modifier.height(AppSpacing.sectionSpacing))
    }

    item {
        ShareWithUsSection(intents.onShareWithUs)
        Spacer(Modifier.height(AppSpacing.sectionSpacing))
    }
}
