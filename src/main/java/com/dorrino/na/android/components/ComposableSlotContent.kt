/*
 * Holds the composable content for three slots in one class: an onboarding overlay, a row of
 * bottom navigation items and a change-password sheet. A secondary constructor picks the slot by
 * storing a kind code of 0, 1 or 2 and placing its arguments into shared, untyped fields. When
 * Compose invokes the object as a three-argument composable function, invoke branches on that kind
 * and casts the fields back to the types the chosen constructor stored. The first argument is read
 * as the layout scope the slot is placed in, so the caller must pass a RowScope for kind 1 and a
 * ColumnScope for kind 2.
 */
package com.dorrino.na.android.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.doapps.android.mln.app.R
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.designsystem.components.button.ButtonComposable
import com.dorrino.na.core.designsystem.components.dialogs.DialogCallbacks
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.ui.adaptive.ResponsiveDeviceProvider
import com.dorrino.na.core.ui.nav.BottomNavBarItem
import com.dorrino.na.core.ui.nav.BottomNavItem
import com.dorrino.na.core.ui.preview.OnboardingManager
import com.dorrino.na.feature.home.ui.nav.NavCallbacks
import com.dorrino.na.feature.home.ui.screen.incidentscreen.IncidentScreenCallbacks
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.ForgotPasswordBottomSheet
import com.dorrino.na.feature.profile.ui.screen.password.PasswordChangeHandler
import com.dorrino.na.feature.profile.ui.screen.password.PasswordRequirementSection
import com.dorrino.na.feature.profile.ui.screen.password.PasswordTextField
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel

/**
 * Each field means something different for each kind, and only the secondary constructors fix that
 * mapping, so the casts in invoke hold only when the object is built through them; flag is the
 * visibility switch for kind 0, the profile badge for kind 1 and the button's flag for kind 2.
 */
class ComposableSlotContent private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val callback: Function1<Any?, Any?>,
    private val model: Any?,
    private val manager: Any?,
    private val flag: Boolean,
    private val extra: Any?,
) : @Composable (Any?, Any?, Any?) -> Any? {

    /**
     * Stores kind 2 with snackbarHostState in primary, onClose in callback, uiState in model,
     * container in manager and the forgot-password toggle in extra.
     */
    constructor(
        snackbarHostState: SnackbarHostState,
        onClose: Function1<Any?, Any?>,
        uiState: ChangePasswordUiModel,
        container: ChangePasswordContract,
        flag: Boolean,
        forgotPasswordVisible: MutableState<Boolean>,
    ) : this(2, snackbarHostState, onClose, uiState, container, flag, forgotPasswordVisible)

        /**
         * Builds the UI for the stored kind and returns Unit from every branch; only p1 is read,
         * and it is cast to a scope for kinds 1 and 2.
         */
        @Composable
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
            return when (kind) {
                // Onboarding overlay content
                0 -> {
                    // For kind 0, primary holds the hide action, manager the onboarding manager,
                    // extra the analytics object and model the beacon-path action, in the order
                    // the kind-0 constructor places them.
                    val onEvent = primary as () -> Any?
                    val onboardingManager = manager as OnboardingManager
                    val analytics = extra as ProductAnalytics
                    val onBeaconPath = model as () -> Any?

                    if (flag) {
                        // The white box is clipped to rounded top corners of AppSpacing.large, so
                        // the overlay shows rounded corners only along its top edge.
                        Box(
                            modifier = Modifier.clip(
                                shape = RoundedCornerShape(topStart = AppSpacing.large, topEnd = AppSpacing.large)
                            ).background(color = Color.White, shape = RectangleShape)
                        ) {
                            // Keyed on analytics and callback, the flow callback is built again
                            // only when one of them changes, and the same instance is passed to
                            // both callback parameters of the animation flow.
                            val onFlowResult = remember(analytics, callback) {
                                OnboardingFlowCallback(analytics, callback, 0)
                            }
                            OnboardingAnimationFlow(
                                onboardingManager,
                                onFlowResult,
                                { onBeaconPath() },
                                onFlowResult,
                                onAnimationsCompleted = {},
                            )
                        }
                    } else {
                        // With the Unit key the hide action runs once when this branch enters
                        // composition, not on each recomposition; it runs again only if flag turns
                        // true and then false.
                        LaunchedEffect(Unit) { onEvent() }
                    }

                    Unit
                }
                // Bottom navigation bar items
                1 -> {
                    // For kind 1, primary holds the item list, model the nav state, manager the
                    // current route string, callback the click handler and extra the beacon-path
                    // handler.
                    val rowItems = primary as List<BottomNavItem>
                    val curState = model as NavState
                    val currentRouteDestination = manager as String
                    val onBarItemClick = callback as (String) -> Unit
                    val onBeaconPath = extra as (String) -> Unit
                    val hasProfileBadge = flag
                    val rowScope = p1 as RowScope

                    // The value returned here becomes the row's horizontal padding, applied after
                    // the small top padding.
                    val slotWidth = ResponsiveDeviceProvider(400, 20f)
                    // Modifier.align(Alignment.Top) exists only inside a RowScope, which is why p1
                    // must be the parent row's scope; it places this row at the top of that
                    // parent.
                    Row(
                        modifier = with(rowScope) { Modifier.align(Alignment.Top) }
                            .fillMaxWidth()
                            .padding(top = AppSpacing.xSmall)
                            .padding(
                                horizontal = slotWidth
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // One BottomNavBarItem is emitted per list entry, in list order, all
                        // sharing the same nav state, current route, handlers and badge flag; an
                        // empty list leaves an empty row.
                        rowItems.forEach { navBarItem ->
                            BottomNavBarItem(
                                navBarItem.label,
                                navBarItem.route,
                                curState,
                                currentRouteDestination,
                                onBarItemClick,
                                onBeaconPath,
                                hasProfileBadge
                            )
                        }
                    }
                    Unit
                }
                // Change password sheet content
                else -> {
                    // For kind 2, extra holds the MutableState that controls whether the
                    // forgot-password sheet is shown.
                    val snackbarHostState = primary as SnackbarHostState
                    val uiState = model as ChangePasswordUiModel
                    val container = manager as ChangePasswordContract
                    val state = extra as MutableState<Boolean>
                    val columnScope = p1 as ColumnScope

                    // Running inside the caller's ColumnScope lets the snackbar host below use
                    // align(Alignment.End) against the outer column.
                    columnScope.apply {
                        val rowItems = Modifier
                        // The scroll state is remembered, so the scroll position survives
                        // recomposition; the snackbar host sits outside this column and does not
                        // scroll with the form.
                        Column(
                            modifier = rowItems
                                .padding(horizontal = AppSpacing.large)
                                .verticalScroll(rememberScrollState()),
                        ) {
                            Spacer(modifier = Modifier.height(AppSpacing.xSmall))
                            // The close icon's click handler is remembered and keyed on callback,
                            // so it is built again only when the close action changes.
                            Icon(
                                painter = painterResource(R.drawable.ic_bottomsheet_close),
                                modifier = rowItems
                                    .width(AppSpacing.iconSize)
                                    .height(AppSpacing.iconSize)
                                    .clickable(onClick = remember(callback) { DialogCallbacks(9, callback) }),
                                contentDescription = stringResource(R.string.close_icon),
                                tint = AppColors.closeIcon,
                            )
                            Spacer(modifier = Modifier.height(AppSpacing.xSmall))
                            Text(
                                modifier = rowItems.fillMaxWidth(),
                                text = stringResource(R.string.change_your_password),
                                style = AppTypography.headingMobile,
                                textAlign = TextAlign.Start,
                            )
                            Spacer(modifier = Modifier.height(AppSpacing.xLarge))
                            Text(
                                modifier = rowItems.fillMaxWidth(),
                                text = stringResource(R.string.enter_your_password),
                                style = AppTypography.bodyMobile,
                            )
                            Spacer(modifier = Modifier.height(AppSpacing.large))
                            Column(
                                modifier = rowItems.fillMaxWidth(),
                            ) {
                                // The error flag is true only when currentPasswordError is
                                // non-null and non-empty; a null error gives false and an empty
                                // message through orEmpty.
                                PasswordTextField(
                                    uiState.currentPassword,
                                    rowItems.fillMaxWidth(),
                                    null,
                                    stringResource(R.string.password),
                                    !uiState.currentPasswordError.isNullOrEmpty(),
                                    uiState.currentPasswordError.orEmpty(),
                                    remember(container) { PasswordChangeHandler(container, 0) },
                                )
                                Row(
                                    modifier = rowItems,
                                ) {
                                    // The click handler is remembered with no keys, so it keeps
                                    // the state object it captured in its first composition.
                                    Text(
                                        text = stringResource(R.string.forgot_password),
                                        color = AppColors.forgotPassText,
                                        style = AppTypography.smallTextMobileBold,
                                        modifier = rowItems
                                            .padding(start = AppSpacing.large, top = AppSpacing.xSmall)
                                            .clickable(
                                                onClick = remember { NavCallbacks(state, 19) }
                                            ),
                                    )
                                    // Reading state.value here subscribes this scope, so setting
                                    // it to true from the link recomposes and shows the sheet, and
                                    // setting it to false removes the sheet from composition.
                                    if (state.value) ForgotPasswordBottomSheet(
                                        container,
                                        uiState,
                                        remember { NavCallbacks(state, 20) },
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(AppSpacing.sectionGap))
                            Text(
                                modifier = rowItems.fillMaxWidth(),
                                text = stringResource(R.string.new_password),
                                style = AppTypography.bodyMobile,
                            )
                            Spacer(modifier = Modifier.height(AppSpacing.large))
                            // This field follows the same error rule as the current-password
                            // field, but draws on the new-password value and errors, with its own
                            // remembered handler.
                            PasswordTextField(
                                uiState.newPassword,
                                rowItems.fillMaxWidth(),
                                null,
                                stringResource(R.string.password),
                                !uiState.newPasswordError.isNullOrEmpty(),
                                uiState.newPasswordError.orEmpty(),
                                remember(container) { PasswordChangeHandler(container, 1) },
                            )
                            Spacer(modifier = Modifier.height(AppSpacing.xSmall))
                            // The second argument is null while the new password is blank
                            // (whitespace only counts as blank); otherwise it is true once at
                            // least three sub-rules are met, so a count of 2 gives false and 3
                            // gives true.
                            PasswordRequirementSection(
                                uiState.newPasswordValidation,
                                if (uiState.newPassword.isBlank()) null else uiState.metSubRuleCount >= 3,
                            )
                            // Inside this inner Column lambda, align refers to the inner column's
                            // scope and centers the button in it; the handler is keyed on both
                            // container and uiState, so each new uiState produces a handler that
                            // captures it.
                            ButtonComposable(
                                stringResource(R.string.change_password),
                                rowItems
                                    .fillMaxWidth()
                                    .height(AppSpacing.buttonHeight)
                                    .align(Alignment.CenterHorizontally),
                                flag,
                                uiState.isLoading,
                                remember(container, uiState) { IncidentScreenCallbacks(5, container, uiState) }
                            )
                            Spacer(modifier = Modifier.height(AppSpacing.large))
                        }
                        // Snackbars posted to snackbarHostState appear here, each drawn with the
                        // default Snackbar for its data.
                        SnackbarHost(
                            hostState = snackbarHostState,
                            modifier = rowItems.align(Alignment.End),
                            snackbar = { data: SnackbarData ->
                                Snackbar(snackbarData = data)
                            },
                        )
                    }
                    Unit
                }
            }
        }

    /**
     * Stores kind 1 with items in primary, onItemClick in callback, navState in model,
     * routeDestination in manager, hasProfileBadge in flag and onBeaconPath in extra.
     */
    constructor(
        items: List<BottomNavItem>,
        navState: NavState,
        routeDestination: String,
        onItemClick: Function1<Any?, Any?>,
        onBeaconPath: Function1<Any?, Any?>,
        hasProfileBadge: Boolean,
    ) : this(1, items, onItemClick, navState, routeDestination, hasProfileBadge, onBeaconPath)

    /**
     * Stores kind 0 with onHidden in primary, onComplete in callback, onBeaconPath in model,
     * onboardingManager in manager, visible in flag and analytics in extra.
     */
    constructor(
        visible: Boolean,
        onHidden: () -> Any?,
        onboardingManager: OnboardingManager,
        analytics: ProductAnalytics,
        onComplete: Function1<Any?, Any?>,
        onBeaconPath: () -> Any?,
    ) : this(0, onHidden, onComplete, onBeaconPath, onboardingManager, visible, analytics)
    }
