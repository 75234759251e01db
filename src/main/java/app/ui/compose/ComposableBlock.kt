/*
 * Packs four captured values and an integer kind into one three-argument function object, so
 * several Compose screens can share a single callable class. invoke switches on kind and casts the
 * captured values and the three call arguments to the types that branch expects. Composable
 * branches hand a body to runComposable together with the caller's Composer and changed flags.
 * Kind 5 is a plain callback that changes the window insets setup and then navigates. The
 * secondary constructors fix the kind and the slot order, so callers of the primary constructor
 * must put values in the slots each branch reads.
 */
package app.ui.compose

import android.content.Context
import android.view.Window
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.exoplayer.ExoPlayer
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.WeatherItemClickHandler
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.WeatherWidgetItem
import com.dorrino.na.core.designsystem.components.topbar.DorrinoTopBar
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.components.ComposableContentLambda
import com.dorrino.na.core.ui.components.article.PlaybackSpeedClickHandler
import com.dorrino.na.feature.weather.ui.screen.alert.LocationAlertAction
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.components.FavoriteLocationCard
import com.dorrino.na.feature.weather.ui.screen.location.user.components.SwipeableLocationCard
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import playback.PlaybackSpeedItemLambda

/**
 * Lambda block shared by several screens; [kind] selects which body [invoke] runs
 * with the four captured values.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ComposableBlock(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Fixes kind 2 and swaps the first two arguments, so onOptionSelected lands in capturedFirst
     * and options in capturedSecond, which is the order branch 2 reads them back in.
     */
    constructor(
        options: List<WeatherWidgetItem>,
        onOptionSelected: (Int, WeatherWidgetItem) -> Unit,
        showBottomSheet: MutableState<Boolean>,
        selectedOption: WeatherWidgetItem,
    ) : this(onOptionSelected, options, showBottomSheet, selectedOption, 2)

    /**
     * Fixes kind 1 and stores the four arguments in slots first to fourth in the order given.
     */
    constructor(
        text: @Composable () -> String,
        menuScope: ContextMenuScope,
        leadingVisual: (@Composable (Color) -> Unit)?,
        onCheckedChange: () -> Unit,
    ) : this(text, menuScope, leadingVisual, onCheckedChange, 1)

    /**
     * The meaning of p1, p2 and p3 depends on kind. In composable branches they are a receiver or
     * argument, the Composer and the changed flags; in kind 5 they are three Strings. A value of
     * the wrong type fails with ClassCastException at the cast in that branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // The icon is nullable, so a caller can leave it out and still get the row and
                // title.
                val weatherIcon = capturedFirst as (@Composable () -> Unit)?
                val titleResId = capturedSecond as Int?
                val resolvedTitle = capturedThird as String?
                val scrollBehavior = capturedFourth as TopAppBarScrollBehavior
                runComposable(p1 as RowScope, p2 as Composer, p3 as Int) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = AppSpacing.medium, end = AppSpacing.medium),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.medium),
                    ) {
                        // The icon is drawn first, so it sits at the start of the row, spaced from
                        // the title by AppSpacing.medium.
                        weatherIcon?.invoke()
                        // Both title values must be present. For example, a non-null titleResId
                        // with a null resolvedTitle draws only the icon.
                        if (titleResId != null && resolvedTitle != null) {
                            DorrinoTopBar(scrollBehavior, titleResId, resolvedTitle)
                        }
                    }
                }
            }
            1 -> {
                // text is a composable that yields the label, so the label is worked out again on
                // each composition of the item.
                val text = capturedFirst as @Composable () -> String
                val leadingVisual = capturedThird as (@Composable (Color) -> Unit)?
                val onCheckedChange = capturedFourth as () -> Unit
                // Here the receiver-like argument is the menu's ContextMenuColors, which is passed
                // on to ContextMenuItem.
                runComposable(p1 as ContextMenuColors, p2 as Composer, p3 as Int) { colors ->
                    val resolvedText = text()
                    // An empty or whitespace-only label throws IllegalArgumentException before any
                    // item is drawn, so callers must never supply a blank label.
                    if (resolvedText.isBlank()) throwIllegalArgumentException("Label must not be blank")
                    // The item is always created enabled; leadingVisual may be null, and
                    // onCheckedChange runs on click.
                    ContextMenuItem(resolvedText, true, colors, leadingVisual, onCheckedChange)
                }
            }
            2 -> {
                val options = capturedSecond as List<WeatherWidgetItem>
                val onOptionSelected = capturedFirst as (Int, WeatherWidgetItem) -> Unit
                val showBottomSheet = capturedThird as MutableState<Boolean>
                val selectedOption = capturedFourth as WeatherWidgetItem
                runComposable(p1 as ColumnScope, p2 as Composer, p3 as Int) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // With three options, index 0 gets AppSpacing.small on top, index 2 gets it at
                        // the bottom, and index 1 gets AppSpacing.xSmall on both sides. A single option
                        // gets AppSpacing.small on both sides. An empty list draws an empty Column.
                        options.forEachIndexed { index, option ->
                            val onClick = remember(onOptionSelected, index, option) {
                                // The handler is remembered per index and option, so each row
                                // keeps the same click object across recompositions until its
                                // option, its position or the callback changes.
                                WeatherItemClickHandler(showBottomSheet, onOptionSelected, index, option)
                            }
                            Row(
                                modifier = Modifier
                                    .clickable(onClick = onClick)
                                    .padding(
                                        start = AppSpacing.mediumPadding,
                                        top = if (index == 0) AppSpacing.small else AppSpacing.xSmall,
                                        end = AppSpacing.mediumPadding,
                                        bottom = if (index == options.size - 1) AppSpacing.small else AppSpacing.xSmall
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing, Alignment.CenterHorizontally)
                            ) {
                                Box(
                                    modifier = Modifier.size(AppSpacing.optionIconBoxSize),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The icon tint, the text colour and style, and the trailing
                                    // check all compare each option with selectedOption using
                                    // equals. If no option equals it, no row is highlighted; if
                                    // several are equal, each of them is.
                                    Icon(
                                        painter = painterResource(option.b),
                                        contentDescription = null,
                                        tint = if (option == selectedOption) AppColors.primary else AppColors.iconTertiary
                                    )
                                }
                                // The weight(1f) makes the label take the width left between the
                                // icon box and the optional check, and maxLines = 1 keeps every
                                // row one line tall.
                                Text(
                                    text = stringResource(option.a),
                                    modifier = Modifier.weight(1f),
                                    color = if (option == selectedOption) AppColors.textSelected else AppColors.textSecondary,
                                    maxLines = 1,
                                    style = (if (option == selectedOption) AppTypography.optionSelected else AppTypography.optionUnselected)
                                )
                                // The check mark appears only on the selected row, so unselected
                                // rows end right after their text.
                                if (option == selectedOption) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_weather_check),
                                        contentDescription = null,
                                        tint = AppColors.primary
                                    )
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                // itemsState is a State, so reading it inside the lazy content ties the list to
                // its current value, not to a copied snapshot.
                val itemsState = capturedFirst as State<List<UserLocationModel>>
                val onItemSelected = capturedSecond as (UserLocationModel) -> Unit
                // The keyboard controller is nullable; it is passed on as given.
                val keyboardController = capturedThird as SoftwareKeyboardController?
                val textState = capturedFourth as MutableState<String>
                runComposable(p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int) {
                    // The LazyColumn fills the animated area and draws a square background under a
                    // border with rounded corners.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppColors.sheetBackground, RectangleShape)
                            .border(AppSpacing.borderWidth, AppColors.border, RoundedCornerShape(AppSpacing.menuCornerRadius)),
                        content = remember(itemsState, onItemSelected, keyboardController) {
                            // The content lambda is remembered on itemsState, onItemSelected and
                            // keyboardController. The same lambda object therefore survives
                            // recomposition until one of those three changes.
                            androidx.compose.animation.core.a_2(
                                itemsState,
                                onItemSelected,
                                keyboardController,
                                textState
                            )
                        }
                    )
                }
            }
            4 -> {
                val playbackSpeed = capturedFirst as MutableFloatState
                val player = capturedSecond as ExoPlayer
                val menuState = capturedThird as MutableState<Boolean>
                val optionsState = capturedFourth as MutableState<Boolean>
                runComposable(p1 as ColumnScope, p2 as Composer, p3 as Int) {
                    // Exactly six items are produced, in the fixed order 0.5, 0.75, 1.0, 1.25, 1.5
                    // and 2.0.
                    listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f).forEach { speed ->
                        val text = PlaybackSpeedItemLambda(speed, playbackSpeed) as @Composable () -> Unit
                        // The click handler is keyed on its speed as well as the shared states and
                        // player, so each of the six rows keeps its own handler.
                        val onClick = remember(playbackSpeed, speed, player, menuState, optionsState) {
                            PlaybackSpeedClickHandler(
                                speed,
                                player,
                                playbackSpeed,
                                menuState,
                                optionsState
                            )
                        }
                        // No explicit key is used, so items are matched by their position in the
                        // fixed list, which never changes order.
                        DropdownMenuItem(
                            text = text,
                            onClick = onClick
                        )
                    }
                }
            }
            5 -> {
                // Kind 5 does not compose anything. It runs its steps at once, in order, each time
                // it is invoked.
                val currentWindow = capturedFirst as Window
                val controller = capturedSecond as WindowInsetsControllerCompat
                val onNavigate = capturedThird as (String, String, String) -> Unit
                val forceRecomposeKey = capturedFourth as MutableState<Boolean>

                // The three call arguments are taken as Strings and passed to onNavigate in the
                // same order.
                val vmKey = p1 as String
                val route = p2 as String
                val moduleName = p3 as String

                // The flag is set before any window change, so whatever observes it sees the new
                // value no later than the navigation.
                forceRecomposeKey.value = true
                // With false, window content is laid out behind the system bars, and the insets
                // controller calls that follow act on that layout.
                WindowCompat.setDecorFitsSystemWindows(currentWindow, false)
                controller.f(519)
                controller.e(1)
                controller.d(true)
                // Navigation is the last step, so it runs only after the flag and window setup are
                // done.
                onNavigate(vmKey, route, moduleName)
            }
            6 -> {
                // The sheet state is supplied by the caller, so opening, hiding and dragging are
                // driven by that shared instance.
                val sheetState = capturedFirst as SheetState
                val context = capturedSecond as Context
                val locationPermissionLauncher = capturedThird as ManagedActivityResultLauncher<String, Boolean>
                val sheetVisible = capturedFourth as MutableState<Boolean>
                // Here the argument is a LazyItemScope, so the sheet is declared from inside a
                // lazy list item.
                runComposable(p1 as LazyItemScope, p2 as Composer, p3 as Int) {
                    // Remembered with no keys, so the dismiss callback is built once per entry
                    // into composition and reused after that.
                    val onDismissCallback = remember {
                        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.a_2(2)
                    }

                    // The drag handle is a small bar with 2.dp rounded corners in the border
                    // colour, padded vertically by AppSpacing.xSmall.
                    ModalBottomSheet(
                        onDismissRequest = onDismissCallback,
                        sheetState = sheetState,
                        shape = RoundedCornerShape(AppSpacing.sheetCornerRadius),
                        containerColor = AppColors.sheetBackground,
                        tonalElevation = AppSpacing.sheetTonalElevation,
                        scrimColor = AppColors.scrim,
                        dragHandle = {
                            Box(
                                modifier = Modifier
                                    .padding(vertical = AppSpacing.xSmall)
                                    .size(width = AppSpacing.handleWidth, height = AppSpacing.handleHeight)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(AppColors.border)
                            )
                        },
                        content = ComposableContentLambda(
                            context,
                            locationPermissionLauncher,
                            sheetVisible,
                            4
                        ) as @Composable ColumnScope.() -> Unit
                    )
                }
            }
            7 -> {
                // Reading dialogVisible.value during composition makes this item recompose
                // whenever that state changes.
                val dialogVisible = capturedFirst as MutableState<Boolean>
                val locations = capturedSecond as List<UserLocationModel>
                val onSwipeToDelete = capturedThird as (UserLocationModel) -> Unit
                val viewModel = capturedFourth as UserLocationViewModel
                runComposable(p1 as LazyItemScope, p2 as Composer, p3 as Int) {
                    val dismissedAlerts = dialogVisible.value

                    // Each callback is remembered on the value it captures, so the card receives
                    // stable objects until that value changes.
                    val onDismiss = remember(dialogVisible) {
                        androidx.compose.foundation.text.contextmenu.provider.c(dialogVisible, 18)
                    }
                    val clearAlert = remember(onSwipeToDelete) {
                        androidx.compose.animation.core.k_2(9, onSwipeToDelete)
                    }
                    // The two LocationAlertAction objects share viewModel and differ only in their
                    // integer argument, so they are separate actions.
                    val savedAlert = remember(viewModel) {
                        LocationAlertAction(viewModel, 1)
                    }
                    val mutedAlert = remember(viewModel) {
                        LocationAlertAction(viewModel, 2)
                    }

                    // The argument order must match FavoriteLocationCard's parameter order,
                    // because all seven are passed by position.
                    FavoriteLocationCard(
                        dismissedAlerts,
                        onDismiss,
                        locations,
                        clearAlert,
                        savedAlert,
                        mutedAlert,
                        viewModel
                    )

                    // The spacer comes after the card, so it adds AppSpacing.mediumLarge below it
                    // within the same lazy item.
                    Spacer(modifier = Modifier.height(AppSpacing.mediumLarge))
                }
            }
            else -> {
                // This branch handles every kind other than 0 to 7, including negative values.
                val userLocationModelState = capturedFirst as MutableState<List<UserLocationModel>>
                val onSelectLocation = capturedSecond as (UserLocationModel) -> Unit
                val onSwipeToDelete = capturedThird as (UserLocationModel) -> Unit
                val onReorder = capturedFourth as (UserLocationModel) -> Unit
                runComposable(p1 as ColumnScope, p2 as Composer, p3 as Int) {
                    // The list is read from state, so adding, removing or reordering entries
                    // recomposes this column.
                    userLocationModelState.value.forEachIndexed { index, location ->
                        key(location.a) {
                            // Each card gets its index and the full current list, so it can work
                            // out its position relative to the other entries.
                            SwipeableLocationCard(
                                index,
                                location,
                                userLocationModelState.value,
                                onSelectLocation,
                                onSwipeToDelete,
                                onReorder
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Runs [content] as a composable body on [composer], passing on the caller's [changed] flags. */
@Suppress("UNCHECKED_CAST")
private fun <T> runComposable(argument: T, composer: Composer, changed: Int, content: @Composable (T) -> Unit) {
    (content as (T, Composer, Int) -> Unit).invoke(argument, composer, changed)
}
