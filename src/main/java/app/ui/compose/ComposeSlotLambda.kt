/*
 * Bundles several callbacks into one three-argument function object whose kind field picks the
 * behaviour: kinds 0 to 3 emit Compose content (a forwarded padded content slot, an app-styled
 * snackbar, a map sized from its constraints scope, and a severe-alert card), kind 4 passes a
 * throwable to an overlay toggle action, kind 5 clears a mutex field and unlocks it, and every
 * other kind releases a semaphore. The captured value is cast according to the kind, so the two
 * must be chosen together when the object is built. The composable kinds take the composer and the
 * changed bitmask as the second and third arguments, and each first decides whether it can skip
 * before emitting anything. The file-wide suppression lets the code reach library members that are
 * not public, such as ComposableLambda and the MutexImpl internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackBarVisuals
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackbarContent
import com.dorrino.na.core.designsystem.theme.AppFontFamily
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.AlertAccentColor
import com.dorrino.na.core.designsystem.tokens.migrateout.AlertTextColor
import com.dorrino.na.core.designsystem.tokens.migrateout.SnackbarContainerColor
import com.dorrino.na.core.ui.components.map.MapComponentState
import com.dorrino.na.core.ui.components.map.DorrinoMapComponent
import com.dorrino.na.feature.profile.ui.screen.password.OverlayToggleAction
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel

import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/**
 * Holds one captured value and a kind code without checking them at construction, so a mismatch
 * between the two only shows up as a ClassCastException when invoke runs.
 */
class ComposeSlotLambda(
    val captured: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds a kind 5 instance around the mutex; the owner argument is accepted but never stored,
     * so invoke cannot see it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 5)

    /**
     * Each branch casts its own arguments: kinds 3, 5 and the default ignore p1, and kinds 4, 5
     * and the default ignore p2 and p3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val content = captured as ComposableLambda
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // When neither bit of mask 6 is set, the composer is asked whether the padding
                // changed, and 4 (changed) or 2 (unchanged) is recorded; a caller that already set
                // those bits avoids this comparison.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // Skipping is only possible when the masked value equals 18: changed = 18 gives 18
                // and 0x13 = 18, so shouldExecute may decline, while changed = 20 gives 16, which
                // forces execution; bit 0 is also passed on separately.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Only the bits in 0xe reach the content, so it gets the argument-state bits
                    // but not bit 0 or bit 4.
                    content.invoke(paddingValues, composer, changed and 0xe)
                } else {
                    // Skipping keeps the group emitted by the previous composition instead of
                    // running the content again.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val contentPadding = captured as PaddingValues
                val snackBarData = p1 as SnackbarData
                val composer = p2 as Composer
                var changed = p3 as Int
                // Same comparison as kind 0, applied to the snackbar data, so data that compares
                // unequal to the previous value makes the branch run.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(snackBarData)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Visuals of any other type give null here, so the snackbar falls back to the
                    // default container and content colours and gets neither an icon resource nor
                    // an icon.
                    val data = snackBarData.visuals as? AppSnackBarVisuals
                    val appData = data?.data

                    val bgColor = appData?.containerColor ?: SnackbarContainerColor
                    val contentColor = appData?.contentColor ?: Color.f
                    val iconRes = appData?.iconRes
                    val icon = appData?.icon

                    // The snackbar goes through runComposable because this branch only has a
                    // composer passed in as an argument, not a composable scope.
                    composer.runComposable {
                        Snackbar(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(AppSpacing.cornerRadius),
                            containerColor = bgColor,
                            content = {
                                AppSnackbarContent(
                                    contentPadding = contentPadding,
                                    iconRes = iconRes,
                                    icon = icon,
                                    contentColor = contentColor,
                                    data = appData,
                                )
                            }
                        )
                    }
                } else {
                    // Skipping leaves the snackbar from the previous composition in place.
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val mapState = captured as MapComponentState
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // Here the tracked argument is the constraints scope, so a new scope runs the
                    // height choice again.
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The comparison is strict: a value equal to the breakpoint still takes the
                    // small height, and only a larger value takes the large one.
                    val mapHeight = if (scope.e() > AppSpacing.mapWidthBreakpoint) AppSpacing.mapHeightLarge else AppSpacing.mapHeightSmall
                    composer.runComposable {
                        // The map is interactive, being touchable and not view-only, with its
                        // progress indicator hidden, and the marker size reuses the corner-radius
                        // token.
                        DorrinoMapComponent(
                            mapState = mapState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(mapHeight),
                            isMapViewOnly = false,
                            isTouchable = true,
                            showProgress = false,
                            markerDrawable = R.drawable.ic_map_marker,
                            markerSize = AppSpacing.cornerRadius,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                val model = captured as SevereAlertModel
                val composer = p2 as Composer
                val changed = p3 as Int
                // With p1 unused, no argument is compared; masking with 0x11 and testing against
                // 16 allows a skip only when bit 4 is set and bit 0 is clear, so changed = 16 may
                // skip while 17 or 0 always runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.runComposable {
                        Column(
                            modifier = Modifier
                                .padding(AppSpacing.cardPadding),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Warning icon next to the alert title and subtitle
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A circle of the icon-container size centres the warning icon;
                                // its fill is a fixed literal colour, not a design token.
                                Box(
                                    modifier = Modifier
                                        .size(AppSpacing.iconContainerSize)
                                        .background(Color(0xFFFFCFCC), shape = CircleShape),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_warning),
                                        contentDescription = "Alert Icon",
                                        modifier = Modifier.size(AppSpacing.iconSize),
                                        tint = AlertAccentColor
                                    )
                                }

                                Spacer(modifier = Modifier.width(AppSpacing.sectionSpacing))

                                Column(horizontalAlignment = Alignment.Start) {
                                    // The title uses a full TextStyle so its weight can be set,
                                    // while the subtitle below passes colour, size and family
                                    // straight to Text.
                                    Text(
                                        text = model.title,
                                        style = TextStyle(
                                            color = AlertTextColor,
                                            fontSize = AppFontSize.title,
                                            fontWeight = FontWeight.p,
                                            fontFamily = AppFontFamily
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(AppSpacing.textSpacing))
                                    Text(
                                        text = model.subtitle,
                                        color = AlertTextColor,
                                        fontSize = AppFontSize.body,
                                        fontFamily = AppFontFamily
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.height(AppSpacing.sectionSpacing))

                            // Expiry row
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_history),
                                    contentDescription = "Clock Icon",
                                    modifier = Modifier.size(AppSpacing.smallIconSize),
                                    tint = AlertAccentColor
                                )
                                Spacer(modifier = Modifier.width(AppSpacing.iconTextSpacing))
                                // The expiry text interpolates expiresIn after a fixed prefix
                                // string held in code rather than in a resource.
                                Text(
                                    text = "Expires in ${model.expiresIn}",
                                    color = AlertAccentColor,
                                    fontSize = AppFontSize.caption,
                                    fontFamily = AppFontFamily
                                )
                            }
                        }
                    }
                } else {
                    // Skipping leaves the alert card from the previous composition untouched.
                    composer.skipToGroupEnd()
                }
            }

            // The throwable may be null and is handed to the captured action unchanged.
            4 -> (captured as OverlayToggleAction).invoke(p1 as Throwable?)

            5 -> {
                val mutex = captured as MutexImpl
                // Drop the owner recorded for the cancelled waiter, then hand the lock back
                MutexImpl.p.set(mutex, null)
                // Unlocking comes last, so anything resumed by the unlock already finds the field
                // cleared.
                mutex.unlock(null)
            }

            else -> (captured as SemaphoreAndMutexImpl).release()
        }
    }
}

/** Runs [content] on a composer that was passed in explicitly, as compiled composable lambdas expect. */
@Suppress("UNCHECKED_CAST")
private fun Composer.runComposable(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 1)
}
