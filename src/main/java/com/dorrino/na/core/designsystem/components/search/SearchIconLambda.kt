/*
 * Implements one two-argument function object whose behavior is fixed by the integer kind given at
 * construction, so a single class serves many call sites. Most kinds treat the first argument as a
 * Compose Composer and the second as an Int of change flags, and pass both to runComposable, which
 * calls a composable block with them. Kinds 10, 18 to 22 and the fallback pass a fixed 1 in place
 * of the second argument. Kind 9 instead turns a carousel card model into its id or hash code, and
 * kinds 8 and 17 do nothing.
 */
package com.dorrino.na.core.designsystem.components.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * Shared composable content and callback bodies, selected by [kind].
 */
class SearchIconLambda(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so SearchIconLambda(7, 3) behaves exactly like
     * SearchIconLambda(3).
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * For the composable kinds, p0 must be a Composer and p1 an Int, or the casts in runComposable
     * throw ClassCastException. runComposable assumes that a composable block can be called as a
     * Function2 taking a Composer and an Int of change flags.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        // The when is used as a statement, so any kind not matched below, negative values and
        // values above 28 included, runs the else branch.
        when (kind) {
            // Kind 0, the search icon, is the explore top bar's search action (ExploreTopBar).

            1 -> runComposable(p0, p1) {
                // The content description is the literal "Cancel" rather than a string resource,
                // so it is not localized like the other icons.
                Icon(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.ic_text_clear),
                    contentDescription = "Cancel",
                    modifier = Modifier.size(AppSpacing.smallIconSize),
                    tint = com.dorrino.na.core.designsystem.tokens.AppColors.primary
                )
            }

            // Kinds 2, 4, 13 and 15 render the same close icon, so editing one branch leaves the
            // others unchanged.
            2 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.close_fullscreen_icon),
                    tint = Color.f
                )
            }

            // Kinds 3, 5, 14 and 16 render the same share icon.
            3 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(R.string.share_content_icon),
                    tint = Color.f
                )
            }

            4 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.close_fullscreen_icon),
                    tint = Color.f
                )
            }

            5 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(R.string.share_content_icon),
                    tint = Color.f
                )
            }

            // Same as kind 2 but sized to AppSpacing.iconSize.
            6 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.close_fullscreen_icon),
                    modifier = Modifier.size(AppSpacing.iconSize),
                    tint = Color.f
                )
            }

            // Same as kind 3 but sized to AppSpacing.iconSize.
            7 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(R.string.share_content_icon),
                    modifier = Modifier.size(AppSpacing.iconSize),
                    tint = Color.f
                )
            }

            // Returns Unit without touching the composer.
            8 -> {
                // Both arguments are ignored.
            }

            // p0 is ignored. A null p1 or a p1 of any other type throws ClassCastException,
            // because the cast is to a non-null type.
            9 -> {
                val model: com.dorrino.na.core.ui.components.carousel.CarouselCardModel =
                    p1 as com.dorrino.na.core.ui.components.carousel.CarouselCardModel

                // Returns the model's id when it is non-null. Otherwise it returns the model's
                // hashCode, so this is the only kind whose result is not Unit.
                return model.id ?: model.hashCode()
            }

            // Forces the content to run regardless of the incoming change flags.
            10 -> runComposable(p0, 1) {
                com.dorrino.na.core.ui.components.content.article.slideshow.ArticleVideoView()
            }

            // Kinds 11 and 12 render the same expand icon.
            11 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Fullscreen,
                    contentDescription = stringResource(R.string.expand_fullscreen_icon),
                    tint = com.dorrino.na.core.designsystem.tokens.AppColors.iconOnDark
                )
            }

            12 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Fullscreen,
                    contentDescription = stringResource(R.string.expand_fullscreen_icon),
                    tint = com.dorrino.na.core.designsystem.tokens.AppColors.iconOnDark
                )
            }

            13 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.close_fullscreen_icon),
                    tint = Color.f
                )
            }

            14 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(R.string.share_content_icon),
                    tint = Color.f
                )
            }

            15 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.close_fullscreen_icon),
                    tint = Color.f
                )
            }

            16 -> runComposable(p0, p1) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(R.string.share_content_icon),
                    tint = Color.f
                )
            }

            // Like kind 8, this kind returns Unit and does nothing.
            17 -> {
                // Both arguments are ignored.
            }

            // Kinds 18 to 22 ignore p1 and always pass 1, so p1 does not need to be an Int for
            // them.
            18 -> runComposable(p0, 1) {
                com.dorrino.na.core.ui.components.livestream.LivestreamSkeleton()
            }

            19 -> runComposable(p0, 1) {
                com.dorrino.na.core.ui.components.modules.components.ActionFooter()
            }

            20 -> runComposable(p0, 1) {
                com.dorrino.na.core.ui.components.modules.components.ButtonsScreen()
            }

            21 -> runComposable(p0, 1) {
                com.dorrino.na.core.ui.components.modules.components.CustomComponents()
            }

            22 -> runComposable(p0, 1) {
                com.dorrino.na.core.ui.components.modules.components.ForecastScreen()
            }

            23 -> runComposable(p0, p1) {
                com.dorrino.na.core.ui.components.verticalvideo.components.VideoMenuButton(
                    1f,
                    true,
                    true,
                    remember {
                        com.dorrino.na.core.ui.components.map.NoOpMapCallback(
                            2
                        )
                    },
                    null
                )
            }

            // Kinds 24 and 26 both render the bottom-sheet drag handle.
            24 -> runComposable(p0, p1) {
                com.dorrino.na.core.designsystem.components.dialogs.BottomSheetDragHandle()
            }

            25 -> runComposable(p0, p1) {
                // The Spacer and Icon are emitted as siblings into whatever layout the caller
                // provides, with the spacer first, so the gap comes before the icon.
                Spacer(
                    modifier = androidx.compose.ui.Modifier.height(
                        com.dorrino.na.core.designsystem.tokens.AppSpacing.tightGap
                    )
                )
                // A null content description marks the arrow as decorative, so accessibility
                // services skip it.
                Icon(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.ic_speed_arrow),
                    contentDescription = null,
                )
            }

            26 -> runComposable(p0, p1) {
                com.dorrino.na.core.designsystem.components.dialogs.BottomSheetDragHandle()
            }

            27 -> runComposable(p0, p1) {
                // Image applies no tint, unlike the Icon branches, so the drawable's own colors
                // are shown.
                Image(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.ic_video_play),
                    contentDescription = "image description",
                    contentScale = androidx.compose.ui.layout.ContentScale.f
                )
            }

            28 -> runComposable(p0, p1) {
                // Decorative close icon with no content description, sized to AppSpacing.iconSize
                // and tinted with AppColors.closeIcon.
                Icon(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier.size(
                        com.dorrino.na.core.designsystem.tokens.AppSpacing.iconSize
                    ),
                    tint = com.dorrino.na.core.designsystem.tokens.AppColors.closeIcon
                )
            }

            else -> runComposable(p0, 1) {
                // Reached for every kind not matched above.
                com.dorrino.na.core.ui.components.verticalvideo.components.VideoMetadataLoadingOverlay()
            }
        }
        // Every branch except kind 9 ends here, so invoke returns Unit for them.
        return Unit
    }

}

/**
 * Invokes [content] with the given composer and change flags, the way a composable lambda is called.
 */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as Function2<Composer, Int, Unit>).invoke(composer as Composer, changed as Int)
}
