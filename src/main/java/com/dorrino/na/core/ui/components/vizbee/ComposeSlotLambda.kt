/*
 * Holds one composable two-argument function whose behaviour is picked by an integer index that is
 * fixed when the object is built. Each call to invoke switches on that index and does one of three
 * things: it emits a piece of UI such as an icon, a skeleton, a dialog text or a circular surface;
 * it returns a key taken from the arguments; or it does nothing and returns Unit. Only the key
 * cases read p1 and p2, so callers must pass values of the types those cases cast to. The index is
 * the only state, so a given instance runs the same branch on every call.
 */
package com.dorrino.na.core.ui.components.vizbee

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.u
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.a
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.ext.shimmerEffect
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.bookmarks.Bookmark
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.ads.buildCacheKey
import com.dorrino.na.core.ui.util.SetLightStatusBar
import com.dorrino.na.feature.article.ui.screen.FullContentLoadingSkeleton
import com.dorrino.na.feature.explore.ui.screen.OlympicsFeedRow
import com.dorrino.na.feature.explore.ui.screen.ShimmerExploreScreen
import com.dorrino.na.feature.home.ui.screen.HomeScreenSkeleton
import com.dorrino.na.feature.home.ui.screen.incidentscreen.BulletSeparator
import com.dorrino.na.feature.home.ui.screen.incidentscreen.`ComposableSingletons$DetailScreenKt`
import com.dorrino.na.feature.home.ui.screen.incidentscreen.IncidentDetailLoadingSkeleton
import com.dorrino.na.feature.home.ui.screen.scout.ScoutEmptyState
import com.dorrino.na.feature.home.ui.screen.scout.ScoutLoadingState
import com.dorrino.na.feature.onboarding.ui.flows.permission.components.footer.OnboardingFooterSkeleton
import com.dorrino.na.feature.profile.ui.screen.ProfileContent
import com.dorrino.na.feature.profile.ui.screen.bookmark.BookmarkCardSkeleton
import com.dorrino.na.feature.profile.ui.screen.bookmark.ShimmerBookmarkList

/**
 * The index is a val that is never reassigned, so the chosen branch cannot change after
 * construction.
 */
class ComposeSlotLambda(val index: Int) : @Composable (Any?, Any?) -> Any? {

    // The first argument is not used.
    constructor(ignored: Int, index: Int) : this(index)

    @Composable
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Indices 0 through 28 have their own branches, and any other value, including a negative
        // one or 29 and above, falls to the else branch.
        return when (index) {
            0 -> {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.p(AppSpacing.iconSize),
                    tint = AppColors.closeIconTint,
                )
            }
            1 -> {
                SetLightStatusBar()
            }
            // Indices 2, 3, 5 and 6 emit nothing and return Unit, so used as content they leave an
            // empty slot.
            2 -> {
                Unit
            }
            3 -> {
                Unit
            }
            4 -> {
                FullContentLoadingSkeleton()
            }
            5 -> {
                Unit
            }
            6 -> {
                Unit
            }
            // The modifier chain sizes the box from the AppSpacing placeholder tokens, then clips
            // it and applies shimmerEffect after the clip.
            7 -> {
                Box(
                    modifier = Modifier
                        .u(AppSpacing.placeholderWidth)
                        .h(AppSpacing.placeholderHeight)
                        .clip(a())
                        .shimmerEffect()
                )
            }
            8 -> {
                // p1 is ignored here, and p2 must be an OlympicsFeedRow, or the cast throws
                // ClassCastException.
                val row = p2 as OlympicsFeedRow
                row.key
            }
            9 -> {
                ShimmerExploreScreen()
            }
            10 -> {
                // p1 must be a non-null Int and p2 a Module, or the casts throw. The position goes
                // into the key along with refid and moduleName, so the same module at positions 2
                // and 5 gets different inputs to buildCacheKey.
                val position = p1 as Int
                val module = p2 as Module
                buildCacheKey("home_module", module.refid, module.moduleName, position)
            }
            11 -> {
                HomeScreenSkeleton()
            }
            // Indices 11 and 12 give the same output.
            12 -> {
                HomeScreenSkeleton()
            }
            13 -> {
                BulletSeparator()
            }
            14 -> {
                // Indices 14 and 16 build the same padded, tinted icon, 14 from a vector and 16
                // from a drawable.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                    modifier = Modifier.padding(8.dp),
                    tint = Color.f,
                )
            }
            15 -> {
                // Indices 15 and 17 share the modifier, the circle shape and the color, and differ
                // only in the content they host.
                Surface(
                    modifier = c,
                    shape = CircleShape,
                    color = Color(0xB2000000),
                    content = `ComposableSingletons$DetailScreenKt`.surfaceContent
                )
            }
            16 -> {
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = "Share",
                    modifier = Modifier.padding(8.dp),
                    tint = Color.f,
                )
            }
            17 -> {
                Surface(
                    modifier = c,
                    shape = CircleShape,
                    color = Color(0xB2000000),
                    content = `ComposableSingletons$DetailScreenKt`.alternateSurfaceContent
                )
            }
            18 -> {
                IncidentDetailLoadingSkeleton()
            }
            19 -> {
                ScoutLoadingState()
            }
            20 -> {
                ScoutEmptyState()
            }
            21 -> {
                OnboardingFooterSkeleton()
            }
            22 -> {
                // Indices 22 to 25 are the logout and delete-account dialog texts, each a title
                // followed by a message, and all use the same dialog text color.
                Text(
                    text = stringResource(R.string.logout),
                    color = AppColors.dialogTextColor,
                )
            }
            23 -> {
                Text(
                    text = stringResource(R.string.dialog_logout_message),
                    color = AppColors.dialogTextColor,
                )
            }
            24 -> {
                Text(
                    text = stringResource(R.string.delete_account),
                    color = AppColors.dialogTextColor,
                )
            }
            25 -> {
                Text(
                    text = stringResource(R.string.dialog_delete_message),
                    color = AppColors.dialogTextColor,
                )
            }
            26 -> {
                ProfileContent()
            }
            27 -> {
                // p2 must be a Bookmark. A null id becomes an empty string, so this branch never
                // returns null.
                val bookmark = p2 as Bookmark
                bookmark.id ?: ""
            }
            28 -> {
                BookmarkCardSkeleton()
            }
            else -> {
                // This is also the result for any index that has no case of its own.
                ShimmerBookmarkList()
            }
        }
    }
}
