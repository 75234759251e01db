/*
 * Packs many unrelated two-argument callbacks into one function object: the integer i picks a
 * branch in invoke, and j, k and l carry the three values that branch captured. Most branches read
 * the first argument as a Composer and forward it, together with the captured values and a
 * constant from RecomposeScopeImplKt.a, to one top-level function; they ignore the second
 * argument. A few branches instead update shared state: a scroll delta kept in a FloatRef, a drag
 * total kept in a LongRef, a selected-interests set, or a tile result builder. The captured values
 * are stored untyped and are cast only inside invoke, so a value that does not fit the chosen
 * branch throws ClassCastException when the function is called, not when it is built. Every branch
 * that completes returns Unit.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import coil.compose.SingletonAsyncImageKt
import com.doapps.android.mln.app.R
import com.dorrino.na.android.components.OnboardingAnimationFlowKt
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastPromoBannerLargeVariantKt
import com.dorrino.na.core.designsystem.components.video.VideoCarouselKt
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.util.ThumbnailHelperKt
import com.dorrino.na.core.ui.components.modules.design.DesignSystemScreenKt
import com.dorrino.na.core.ui.components.verticalvideo.components.VideoActionBottomSheetKt
import com.dorrino.na.core.ui.components.vizbee.VizbeeCustomPlayerScreenKt
import com.dorrino.na.core.ui.preview.OnboardingManager
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel
import com.dorrino.na.feature.article.ui.components.StickyATFViewKt
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.ForgotPasswordBottomSheetKt
import com.dorrino.na.feature.profile.ui.screen.password.PasswordRequirementSectionKt
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherAlertViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherTopAppBarKt
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.NewSevereWeatherAlertCardKt
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.NewWeatherAlertListScreenKt
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.NormalWeatherAlertCardKt
import com.dorrino.na.feature.weather.ui.screen.alert.state.OtherAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.location.search.SearchLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.LocationSearchBottomSheetKt
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.components.CurrentLocationCardKt
import com.dorrino.na.feature.weather.ui.screen.location.user.components.RecentLocationCardKt
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.dorrino.na.feature.weather.ui.screen.radar.components.LocationMarkerKt
import com.weather.pangea.data.DataTile
import com.weather.pangea.source.LoadingDataTileCacheProgress
import com.weather.pangea.source.TileResultBuilder
import kotlin.collections.SetsKt
import kotlin.jvm.internal.Ref
import lambdas.TaggedCallback

/**
 * Two-argument function whose body is chosen by [i]; [j], [k] and [l] hold the captured values.
 */
class MergedBinaryLambda : (Any?, Any?) -> Any {

    /**
     * Branch selector, read by invoke on every call. The values 0 to 21 pick the branch with that
     * number; any other value, negatives included, falls to the else branch, which calls
     * ForecastPromoBannerLargeVariantKt.a.
     */
    @JvmField
    val i: Int

    /**
     * j, k and l hold the first, second and third captured values. Their types depend on i and are
     * checked only by the casts inside invoke, so both constructors accept any combination of
     * values.
     */
    @JvmField
    val j: Any?

    @JvmField
    val k: Any?

    @JvmField
    val l: Any?

    constructor(ignored: Int, i: Int, j: Any?, k: Any?, l: Any?) {
        // The leading Int parameter is never read; only the selector and the three captured values
        // are stored.
        this.i = i
        this.j = j
        this.k = k
        this.l = l
    }

    /**
     * Fills the same four fields as the other constructor, with the selector passed last. invoke
     * cannot tell which constructor built the object.
     */
    constructor(j: Any?, k: Any?, l: Any?, i: Int) {
        this.i = i
        this.j = j
        this.k = k
        this.l = l
    }

    /**
     * What first and second mean depends on the branch. Most branches read only first, as a
     * Composer. Branches 4 and 11 also read second as an Int. Branch 0 reads only first, as a
     * Float, and branch 1 reads only second, as an Offset. Branches 8 and 19 read both.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any {
        when (i) {
            // Passes the change since the last seen value through the scrollLogic and scrollScope
            // call chain, then adds the chain's result to lastValue, so the shared FloatRef
            // advances only by what the chain returns. Example: with lastValue 10f and value 25f,
            // 15f goes into the chain. If the chain returns 15f, lastValue becomes 25f, and a
            // repeat call with 25f sends 0f. If it returns 4f, lastValue becomes 14f, and a repeat
            // call with 25f sends the remaining 11f.
            0 -> {
                val lastValue = this.j as Ref.FloatRef
                val scrollLogic = this.k as ScrollingLogic
                val scrollScope = this.l as NestedScrollScope
                val value = first as Float
                val consumed = scrollLogic.f(scrollLogic.i(scrollScope.a(scrollLogic.j(scrollLogic.f(value - lastValue.element)))))
                lastValue.element += consumed
                return Unit as Any
            }
            // Keeps a running drag value in one LongRef and derives the reported position from the
            // begin position and that running value. Each call therefore builds on all earlier
            // drag amounts, not only on the latest one.
            1 -> {
                val dragTotalDistance = this.j as Ref.LongRef
                val state = this.k as TextFieldSelectionState
                val dragBeginPosition = this.l as Ref.LongRef
                val dragAmount = second as Offset
                val add = Offset.h(dragTotalDistance.element, dragAmount.a)
                // The running value is stored before the position is computed, so the position
                // includes this call's dragAmount as well as the earlier ones.
                dragTotalDistance.element = add
                val position = Offset.h(dragBeginPosition.element, add)
                // state.x always receives Handle.Cursor here, and state.m follows it on every
                // call, in that order.
                state.x(Handle.Cursor, position)
                state.m()
                return Unit as Any
            }
            // Wrapper around a composable target. The composer from first and the three captured
            // values go straight to OnboardingAnimationFlowKt.a, with RecomposeScopeImplKt.a(385)
            // as the last argument. Branches 3, 5 to 7, 9, 10, 12 to 18, 20 and 21 have the same
            // shape, with other targets and other constants.
            2 -> {
                val onboardingManager = this.j as OnboardingManager
                val onStartApp = this.k as Function0<Unit>
                val onShowOnboarding = this.l as Function0<Unit>
                val composer2 = first as Composer
                OnboardingAnimationFlowKt.a(onboardingManager, onStartApp, onShowOnboarding, composer2, RecomposeScopeImplKt.a(385))
                return Unit as Any
            }
            3 -> {
                val items = this.j as List<Any?>
                val onItemClick = this.k as (Any?) -> Unit
                val modifier = this.l as Modifier
                val composer2 = first as Composer
                VideoCarouselKt.a(items, onItemClick, modifier, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            // The only branch that emits layout inline. It builds a Box whose modifier chains
            // BackgroundKt.b with AppColors.screenBackground and a clickable wrapper around
            // onClick, and it places one image inside that Box through SingletonAsyncImageKt.b.
            4 -> {
                val onClick = this.j as Function0<Unit>
                val imageUrl = this.k as String
                val context = this.l as Context
                val composer2 = first as Composer
                val changed = second as Int
                // second is treated as a bit mask. q receives bit 0 and whether the low two bits
                // differ from 2. Examples: 2 gives q(0, false), 3 gives q(1, true) and 0 gives
                // q(0, true). When q returns false, the whole body is skipped and F is called
                // instead.
                if (composer2.q(changed and 1, (changed and 3) != 2)) {
                    val modifier = BackgroundKt.b(SizeKt.c, AppColors.screenBackground, RectangleShapeKt.a)
                    // A new TaggedCallback around onClick is built and stored with r only when M
                    // reports true or y returns Composer.Companion.a. Otherwise the object
                    // returned by y is reused as the click handler.
                    val onClickChanged = composer2.M(onClick)
                    var rememberedValue = composer2.y()
                    if (onClickChanged || rememberedValue == Composer.Companion.a) {
                        rememberedValue = TaggedCallback(onClick, 14)
                        composer2.r(rememberedValue)
                    }
                    val clickableModifier = ClickableKt.d(modifier, false, null, rememberedValue as Function0<Unit>, 15)
                    val measurePolicy = BoxKt.d(Alignment.Companion.a, false)
                    val compositeKeyHash = composer2.m().hashCode()
                    val localMap = composer2.o()
                    val materializedModifier = ComposedModifierKt.d(composer2, clickableModifier)
                    val constructor = ComposeUiNode.Companion.b
                    val applier = composer2.j()
                    // When j returns null, the branch calls ComposablesKt.b and then throws
                    // NullPointerException, so neither the node nor the image is emitted.
                    if (applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    } else {
                        // Emits the Box layout node that hosts the image
                        composer2.D()
                        val inserting = composer2.f()
                        // f chooses between E with the ComposeUiNode.Companion.b constructor and
                        // p. Either way, the same five Updater calls follow in a fixed order, each
                        // pairing a value with one ComposeUiNode.Companion setter.
                        if (inserting) {
                            composer2.E(constructor)
                        } else {
                            composer2.p()
                        }
                        Updater.d(composer2, measurePolicy, ComposeUiNode.Companion.f)
                        Updater.d(composer2, localMap, ComposeUiNode.Companion.e)
                        Updater.a(composer2, compositeKeyHash, ComposeUiNode.Companion.g)
                        Updater.c(composer2, ComposeUiNode.Companion.h)
                        Updater.d(composer2, materializedModifier, ComposeUiNode.Companion.d)
                        // The image gets ThumbnailHelperKt.a applied to imageUrl with 6 and null,
                        // not imageUrl itself. Its content description comes from
                        // R.string.header_image, read through the captured Context.
                        val thumbnailUrl = ThumbnailHelperKt.a(6, null, imageUrl)
                        val description = context.getString(R.string.header_image)
                        val fillWidth = SizeKt.f(Modifier.Companion.i, 1.0f)
                        val biasAlignment = Alignment.Companion.e
                        SingletonAsyncImageKt.b(thumbnailUrl, description, BoxScopeInstance.a.f(fillWidth, biasAlignment), composer2, 0, 4088)
                        // s is called only after the image call, so the image is the one thing
                        // emitted between D and s.
                        composer2.s()
                        return Unit as Any
                    }
                } else {
                    // This is the path taken when q returns false; nothing is drawn in this
                    // branch.
                    composer2.F()
                    return Unit as Any
                }
            }
            5 -> {
                val painter = this.j as Painter
                val label = this.k as String
                val onDismiss = this.l as Function0<Unit>
                val composer2 = first as Composer
                VideoActionBottomSheetKt.b(painter, label, onDismiss, composer2, RecomposeScopeImplKt.a(9))
                return Unit as Any
            }
            6 -> {
                val viewModel = this.j as VizbeeCustomPlayerCardViewModel
                val onBestPlayerSelectedEventReceived = this.k as Function0<Unit>
                val onPlayManually = this.l as (Throwable?) -> Unit
                val composer2 = first as Composer
                VizbeeCustomPlayerScreenKt.a(viewModel, onBestPlayerSelectedEventReceived, onPlayManually, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            7 -> {
                val articleUrl = this.j as String
                val onRelatedContentClicked = this.k as (String, List<String?>) -> Unit
                val onRelatedVideosClicked = this.l as (String, List<String?>) -> Unit
                val composer2 = first as Composer
                StickyATFViewKt.a(articleUrl, onRelatedContentClicked, onRelatedVideosClicked, composer2, RecomposeScopeImplKt.a(7))
                return Unit as Any
            }
            // Not a composable: first is the interest id and second is the new selected flag. The
            // replacement set is built from the captured interests set, which is fixed when this
            // object is constructed, not from the current value of selectedInterests. SetsKt.g is
            // used when selected is true and SetsKt.d when it is false. Example: the id "a" with
            // true stores SetsKt.g("a", interests).
            8 -> {
                val selectedInterests = this.j as MutableState<Set<String>>
                val interests = this.k as Set<String>
                val onInterestToggled = this.l as (String, Boolean?) -> Unit
                val interestId = first as String
                val selected = second as Boolean
                val value = if (selected) SetsKt.g(interestId, interests) else SetsKt.d(interestId, interests)
                // The state is written before onInterestToggled runs, so a read of
                // selectedInterests inside that callback already returns the new set.
                selectedInterests.setValue(value)
                onInterestToggled.invoke(interestId, selected)
                return Unit as Any
            }
            9 -> {
                val state = this.j as ChangePasswordContract
                val uiState = this.k as ChangePasswordUiModel
                val onDismiss = this.l as Function0<Unit>
                val composer2 = first as Composer
                ForgotPasswordBottomSheetKt.a(state, uiState, onDismiss, composer2, RecomposeScopeImplKt.a(385))
                return Unit as Any
            }
            10 -> {
                val passwordRequirementList = this.j as List<Any?>
                val passwordIncorrect = this.k as Boolean?
                val modifier = this.l as Modifier
                val composer2 = first as Composer
                PasswordRequirementSectionKt.a(passwordRequirementList, passwordIncorrect, modifier, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            // Chooses the hint's text style. When expanded holds true or selectedRegionName is
            // non-empty, regionHintText is drawn with supportingTextSmall; otherwise it is drawn
            // with supportingText. Both use AppColors.textSecondary. Example: expanded false with
            // an empty name uses supportingText, while expanded false with the name "A" uses
            // supportingTextSmall.
            11 -> {
                val expanded = this.j as MutableState<*>
                val selectedRegionName = this.k as String
                val regionHintText = this.l as String
                val composer2 = first as Composer
                val changed = second as Int
                if (composer2.q(changed and 1, (changed and 3) != 2)) {
                    // expanded.value must be a Boolean, or this cast throws after q has already
                    // run. The two TextKt.c calls differ only in the typography argument and in
                    // the Int passed to N before them; each is followed by H. The mask test on
                    // second works as in branch 4.
                    if ((expanded.value as Boolean) || selectedRegionName.length > 0) {
                        composer2.N(1924539805)
                        TextKt.c(
                            regionHintText, null, AppColors.textSecondary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            AppTypography.supportingTextSmall, composer2, 0, 0, 131066
                        )
                        composer2.H()
                        return Unit as Any
                    } else {
                        composer2.N(1924767965)
                        TextKt.c(
                            regionHintText, null, AppColors.textSecondary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            AppTypography.supportingText, composer2, 0, 0, 131066
                        )
                        composer2.H()
                        return Unit as Any
                    }
                } else {
                    composer2.F()
                    return Unit as Any
                }
            }
            12 -> {
                val onBack = this.j as () -> Unit
                val onMyLocation = this.k as () -> Unit
                val modifier = this.l as Modifier
                val composer2 = first as Composer
                WeatherTopAppBarKt.a(onBack, onMyLocation, modifier, composer2, RecomposeScopeImplKt.a(7))
                return Unit as Any
            }
            13 -> {
                // Branches 13 and 15 pass the same kinds of analytics view model and location
                // list, with a severe or an other alert model, to two different card functions.
                // Both use RecomposeScopeImplKt.a(65).
                val severeWeatherAlertItem = this.j as SevereAlertModel
                val weatherAnalyticsViewModel = this.k as AnalyticsViewModel
                val weatherLocationViewModelList = this.l as ArrayList<*>
                val composer2 = first as Composer
                NewSevereWeatherAlertCardKt.a(severeWeatherAlertItem, weatherAnalyticsViewModel, weatherLocationViewModelList, composer2, RecomposeScopeImplKt.a(65))
                return Unit as Any
            }
            14 -> {
                val onBack = this.j as Function0<Unit>
                val viewModel = this.k as WeatherAlertViewModel
                val userLocationViewModel = this.l as UserLocationViewModel
                val composer2 = first as Composer
                NewWeatherAlertListScreenKt.a(onBack, viewModel, userLocationViewModel, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            15 -> {
                val otherAlertItem = this.j as OtherAlertModel
                val weatherAnalyticsViewModel = this.k as AnalyticsViewModel
                val weatherLocationViewModelList = this.l as ArrayList<*>
                val composer2 = first as Composer
                NormalWeatherAlertCardKt.a(otherAlertItem, weatherAnalyticsViewModel, weatherLocationViewModelList, composer2, RecomposeScopeImplKt.a(65))
                return Unit as Any
            }
            16 -> {
                val onBackClick = this.j as Function0<Unit>
                val searchLocationViewModel = this.k as SearchLocationViewModel
                // onLocationClick is passed on untouched; this branch never calls it itself.
                val onLocationClick = this.l as (Any?) -> Unit
                val composer2 = first as Composer
                LocationSearchBottomSheetKt.a(onBackClick, searchLocationViewModel, onLocationClick, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            17 -> {
                val locationInfoModel = this.j as UserLocationModel
                val onDismiss = this.k as (Any?) -> Unit
                val onSelected = this.l as (Any?) -> Unit
                val composer2 = first as Composer
                CurrentLocationCardKt.a(locationInfoModel, onDismiss, onSelected, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            18 -> {
                val recentUserLocations = this.j as List<Any?>
                val onToggleRecent = this.k as (Any?) -> Unit
                val onLocationSelected = this.l as (Any?) -> Unit
                val composer2 = first as Composer
                RecentLocationCardKt.a(recentUserLocations, onToggleRecent, onLocationSelected, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            // Not a composable: first and second are the requested DataTile and the loaded
            // DataTile, and both go to tileResultBuilder.c on every call.
            19 -> {
                val tileResultBuilder = this.j as TileResultBuilder
                val loadingProgress = this.k as Ref.ObjectRef<LoadingDataTileCacheProgress?>
                val callback = this.l as (Any?) -> Unit
                val requestedTile = first as DataTile
                val loadedTile = second as DataTile
                tileResultBuilder.c(requestedTile, loadedTile)
                // The ObjectRef is read after c runs, so whatever progress object it holds at that
                // moment gets the new build() result in its e field and is then passed to
                // callback. When the ObjectRef holds null, c still runs but callback is not
                // called.
                val it = loadingProgress.element
                if (it != null) {
                    it.e = tileResultBuilder.build()
                    callback.invoke(it)
                    return Unit as Any
                } else {
                    return Unit as Any
                }
            }
            20 -> {
                // Both location pairs are cast to Pair<Double, Double> only as erased types, so a
                // pair holding other element types passes this cast and fails only where its
                // elements are read.
                val currentLocation = this.j as Pair<Double, Double>
                val updatedLocation = this.k as Pair<Double, Double>
                val markerImage = this.l as MutableState<Any?>
                val composer2 = first as Composer
                LocationMarkerKt.a(currentLocation, updatedLocation, markerImage, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            21 -> {
                val onBack = this.j as Function0<Unit>
                val onVideo = this.k as Function0<Unit>
                val onWeather = this.l as Function0<Unit>
                val composer2 = first as Composer
                DesignSystemScreenKt.a(onBack, onVideo, onWeather, composer2, RecomposeScopeImplKt.a(1))
                return Unit as Any
            }
            else -> {
                // Reached for any i outside 0 to 21. Unlike the other composable branches, this
                // target takes the RecomposeScopeImplKt value and the composer first, followed by
                // the captured modifier, imageSrc and onOpenClick.
                val modifier = this.j as Modifier
                val imageSrc = this.k as String
                val onOpenClick = this.l as Function0<Unit>
                val composer2 = first as Composer
                ForecastPromoBannerLargeVariantKt.a(RecomposeScopeImplKt.a(1), composer2, modifier, imageSrc, onOpenClick)
                return Unit as Any
            }
        }
    }
}
