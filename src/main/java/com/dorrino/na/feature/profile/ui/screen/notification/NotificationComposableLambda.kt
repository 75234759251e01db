/*
 * Picks one of 29 small bodies by a fixed `id`, all behind one two-argument function type. Most
 * ids read the first argument as a Composer and the second as an Int of flags. They then either
 * emit UI (drag handles, icons, labels, snackbar rows) or call composer.F() when composer.q
 * returns false. Ids 5, 17, 18, 21 and 23 pass the Composer on to a screen-level composable and
 * never read the second argument. Id 16 maps a MediaItem to its id and id 28 compares two DataTime
 * values; the id never changes after construction, so an instance always runs the same branch.
 */
package com.dorrino.na.feature.profile.ui.screen.notification

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.CloseKt
import androidx.compose.material.icons.outlined.CheckCircleKt
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt

import com.dorrino.na.core.designsystem.components.dialogs.BottomSheetDragHandleKt
import com.dorrino.na.core.designsystem.components.text.SnackbarTextKt
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.tokens.migrateout.ColorsKt
import com.dorrino.na.feature.profile.ui.screen.personalize.ProfilePersonalizeExperienceHeaderKt
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.MediaItem
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenLoadingSkeletonKt
import com.dorrino.na.feature.weather.ui.screen.airquality.AirQualityCustomRowKt
import com.dorrino.na.feature.weather.ui.screen.alert.NoSevereAlertCardKt
import com.dorrino.na.feature.weather.ui.screen.alert.settings.AlertSettingsHeaderKt
import com.weather.pangea.data.DataTime

// Shared two-argument lambdas used by several screens; the body is picked by `id`.
class NotificationComposableLambda(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

  /**
   * The first argument is dropped, so NotificationComposableLambda(3, 7) has `id` 7.
   */
  constructor(ignored: Int, id: Int) : this(id)

  /**
   * The result depends on the branch: Unit for every UI id, for 27 and for unknown ids, the
   * MediaItem id for 16, and a Boolean for 28. Casts are unchecked, so an argument of the wrong
   * type or null for the chosen id throws instead of returning; for example id 0 with a String
   * first argument fails at the Composer cast.
   */
  override fun invoke(first: Any?, second: Any?): Any? {
    return when (id) {
      0 -> {
        val composer = first as Composer
        val flags = second as Int
        // composer.q gets the lowest flag bit and whether the low two bits differ from 2. So flags
        // 2 gives (0, false), flags 3 gives (1, true) and flags 0 gives (0, true). Every flagged
        // branch below uses the same test.
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // This branch differs from ids 19 and 20 in two places. It takes the bottom value from
          // AppSpacing.contentPadding instead of AppSpacing.handleBottomPadding, and the color
          // from ColorsKt.dragHandleGray instead of AppColors.dragHandle.
          val handleHeight = AppSpacing.handleHeight
          val bottomPadding = AppSpacing.contentPadding
          // handleHeight is passed twice, once to PaddingKt.j next to bottomPadding and once to
          // SizeKt.h, so changing it affects both calls.
          BottomSheetDragHandleKt.BottomSheetDragHandle(BackgroundKt.b(SizeKt.h(SizeKt.u(PaddingKt.j(Modifier, 0.0f, handleHeight, 0.0f, bottomPadding, 5), AppSpacing.handleWidth), handleHeight), ColorsKt.dragHandleGray, RoundedCornerShapeKt.c(AppSpacing.handleCornerRadius)), composer, 0, 0)
        } else {
          // This is reached only when composer.q returns false, so the branch emits none of its
          // own content.
          composer.F()
        }
        Unit
      }
      1 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Ids 1 and 2 have the same body; both call DefaultDragHandle with null as its first
          // argument.
          BottomSheetDragHandleKt.DefaultDragHandle(null, composer, 0)
        } else {
          composer.F()
        }
        Unit
      }
      2 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          BottomSheetDragHandleKt.DefaultDragHandle(null, composer, 0)
        } else {
          composer.F()
        }
        Unit
      }
      3 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // The label comes from the email_address resource. Ids 12 and 14 pass the same fixed
          // arguments and differ only in the resource.
          TextKt.c(StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.email_address), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.F()
        }
        Unit
      }
      4 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Clear icon with clear_text as its description. Id 25 uses the same drawable with
          // clear_icon_description, a size modifier and AppColors.iconTint.
          IconKt.a(PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_text_clear, composer, 0), StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.clear_text), null, 0L, composer, 8, 12)
        } else {
          composer.F()
        }
        Unit
      }
      5 -> {
        // The Int in second is not read or cast here; the composable receives
        // RecomposeScopeImplKt.a(1) instead. Ids 17, 18, 21 and 23 follow the same pattern.
        ProfilePersonalizeExperienceHeaderKt.ProfilePersonalizeExperienceHeader(first as Composer, RecomposeScopeImplKt.a(1))
        Unit
      }
      6 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          val text = StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.ugc_location_search_placeholder)
          val style = AppTypography.placeholder
          // Unlike ids 3, 12 and 14, which pass 0L and null in these positions, this call sets
          // both a color and a style.
          TextKt.c(text, null, AppColors.placeholderText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
        } else {
          composer.F()
        }
        Unit
      }
      7 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // This takes the handle from Material 3 BottomSheetDefaults rather than the app's
          // BottomSheetDragHandle used by ids 0, 19, 20 and 22.
          BottomSheetDefaults.a.a(0f, 0f, 196608, 0L, composer, null, null)
        } else {
          composer.F()
        }
        Unit
      }
      8 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Ids 8 and 9 have the same body: a close icon described by ugc_close_sheet.
          IconKt.b(CloseKt.a(), StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.ugc_close_sheet), null, 0L, composer, 0, 12)
        } else {
          composer.F()
        }
        Unit
      }
      9 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          IconKt.b(CloseKt.a(), StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.ugc_close_sheet), null, 0L, composer, 0, 12)
        } else {
          composer.F()
        }
        Unit
      }
      10 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // The row is built inline in a fixed order: first the node steps, then an icon, a spacer
          // sized from gap and SnackbarText, and last composer.s(). Id 11 repeats this layout with
          // a different icon and message.
          val horizontalPadding = AppSpacing.contentPadding
          val gap = AppSpacing.itemGap
          val modifier = PaddingKt.g(Modifier, horizontalPadding, gap)
          val policy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
          // hashCode and localMap are read from the composer before the node steps and written
          // into the node by the Updater calls below.
          val hashCode = composer.m().hashCode()
          val localMap = composer.o()
          val materialized = ComposedModifierKt.d(composer, modifier)
          val factory = ComposeUiNode.Companion.b
          // ComposablesKt.b() runs only when composer.j() returns null; either way execution goes
          // on to composer.D().
          if (composer.j() == null) {
            ComposablesKt.b()
          }
          composer.D()
          // The factory is handed to composer.E only when composer.f() is true; otherwise
          // composer.p() runs and the factory is not used.
          if (composer.f()) {
            composer.E(factory)
          } else {
            composer.p()
          }
          // Each Updater call pairs a value computed above (policy, localMap, hashCode,
          // materialized) with its own ComposeUiNode.Companion member; Updater.c takes no value.
          // Those values must already exist here, which fixes their place before this block.
          Updater.d(composer, policy, ComposeUiNode.Companion.f)
          Updater.d(composer, localMap, ComposeUiNode.Companion.e)
          Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
          Updater.c(composer, ComposeUiNode.Companion.h)
          Updater.d(composer, materialized, ComposeUiNode.Companion.d)
          // The icon, spacer and text are emitted after the Updater calls and before composer.s(),
          // so all three sit between the composer.D() and composer.s() calls.
          val vector = CheckCircleKt.a()
          val tint = Color.f
          IconKt.b(vector, null, SizeKt.p(Modifier, AppSpacing.iconSize), tint, composer, 3120, 0)
          SpacerKt.a(composer, SizeKt.p(Modifier, gap))
          // The message is a literal rather than a string resource, unlike the labels of the other
          // branches.
          SnackbarTextKt.SnackbarText(6, 0L, composer, null, "Photo uploaded successfully.")
          composer.s()
        } else {
          composer.F()
        }
        Unit
      }
      11 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // This is the same row as id 10. Only the icon (an ic_alert painter passed to IconKt.a
          // instead of a vector to IconKt.b) and the message differ.
          val horizontalPadding = AppSpacing.contentPadding
          val gap = AppSpacing.itemGap
          val modifier = PaddingKt.g(Modifier, horizontalPadding, gap)
          val policy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
          val hashCode = composer.m().hashCode()
          val localMap = composer.o()
          val materialized = ComposedModifierKt.d(composer, modifier)
          val factory = ComposeUiNode.Companion.b
          if (composer.j() == null) {
            ComposablesKt.b()
          }
          composer.D()
          if (composer.f()) {
            composer.E(factory)
          } else {
            composer.p()
          }
          Updater.d(composer, policy, ComposeUiNode.Companion.f)
          Updater.d(composer, localMap, ComposeUiNode.Companion.e)
          Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
          Updater.c(composer, ComposeUiNode.Companion.h)
          Updater.d(composer, materialized, ComposeUiNode.Companion.d)
          val painter = PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_alert, composer, 0)
          val tint = Color.f
          IconKt.a(painter, null, SizeKt.p(Modifier, AppSpacing.iconSize), tint, composer, 3128, 0)
          SpacerKt.a(composer, SizeKt.p(Modifier, gap))
          SnackbarTextKt.SnackbarText(6, 0L, composer, null, "Something went wrong. Please try again.")
          composer.s()
        } else {
          composer.F()
        }
        Unit
      }
      12 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          TextKt.c(StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.upload_photo), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.F()
        }
        Unit
      }
      13 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Ids 13 and 15 draw icons with no content description, differing only in the photo or
          // video drawable.
          IconKt.a(PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_ugc_photo, composer, 0), null, null, 0L, composer, 56, 12)
        } else {
          composer.F()
        }
        Unit
      }
      14 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          TextKt.c(StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.upload_video), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.F()
        }
        Unit
      }
      15 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          IconKt.a(PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_ugc_video, composer, 0), null, null, 0L, composer, 56, 12)
        } else {
          composer.F()
        }
        Unit
      }
      16 -> {
        // Key of a media item in a list: (index, item) -> item id.
        val item = second as MediaItem
        // first is never read, so any value is accepted there; second must be a MediaItem or the
        // cast throws.
        item.id
      }
      17 -> {
        // The same pattern as id 5: the Composer is passed on and the second argument is ignored.
        WeatherScreenLoadingSkeletonKt.WeatherScreenLoadingSkeleton(first as Composer, RecomposeScopeImplKt.a(1))
        Unit
      }
      18 -> {
        AirQualityCustomRowKt.AirQualityCustomRow(first as Composer, RecomposeScopeImplKt.a(1))
        Unit
      }
      19 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Ids 19 and 20 have the same body; both use AppSpacing.handleBottomPadding and
          // AppColors.dragHandle.
          val handleHeight = AppSpacing.handleHeight
          val bottomPadding = AppSpacing.handleBottomPadding
          BottomSheetDragHandleKt.BottomSheetDragHandle(BackgroundKt.b(SizeKt.h(SizeKt.u(PaddingKt.j(Modifier, 0.0f, handleHeight, 0.0f, bottomPadding, 5), AppSpacing.handleWidth), handleHeight), AppColors.dragHandle, RoundedCornerShapeKt.c(AppSpacing.handleCornerRadius)), composer, 0, 0)
        } else {
          composer.F()
        }
        Unit
      }
      20 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          val handleHeight = AppSpacing.handleHeight
          val bottomPadding = AppSpacing.handleBottomPadding
          BottomSheetDragHandleKt.BottomSheetDragHandle(BackgroundKt.b(SizeKt.h(SizeKt.u(PaddingKt.j(Modifier, 0.0f, handleHeight, 0.0f, bottomPadding, 5), AppSpacing.handleWidth), handleHeight), AppColors.dragHandle, RoundedCornerShapeKt.c(AppSpacing.handleCornerRadius)), composer, 0, 0)
        } else {
          composer.F()
        }
        Unit
      }
      21 -> {
        NoSevereAlertCardKt.NoSevereAlertCard(first as Composer, RecomposeScopeImplKt.a(1))
        Unit
      }
      22 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // This passes null where ids 0, 19 and 20 pass their built modifier chain, and 1 instead
          // of 0 as the last argument.
          BottomSheetDragHandleKt.BottomSheetDragHandle(null, composer, 0, 1)
        } else {
          composer.F()
        }
        Unit
      }
      23 -> {
        AlertSettingsHeaderKt.AlertSettingsHeader(first as Composer, RecomposeScopeImplKt.a(1))
        Unit
      }
      24 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Search icon sized from AppSpacing.iconSize and tinted AppColors.iconTint, with
          // search_icon_description as its description.
          IconKt.a(PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_location_search, composer, 0), StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.search_icon_description), SizeKt.p(Modifier, AppSpacing.iconSize), AppColors.iconTint, composer, 8, 0)
        } else {
          composer.F()
        }
        Unit
      }
      25 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // This uses the same drawable as id 4, but with clear_icon_description and a size taken
          // from AppSpacing.contentPadding.
          IconKt.a(PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_text_clear, composer, 0), StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.clear_icon_description), SizeKt.p(Modifier, AppSpacing.contentPadding), AppColors.iconTint, composer, 8, 0)
        } else {
          composer.F()
        }
        Unit
      }
      26 -> {
        val composer = first as Composer
        val flags = second as Int
        if (composer.q(flags and 1, flags and 3 != 2)) {
          // Unfavorite icon: the ic_remove_fav_location drawable, the unfavorite description and
          // AppColors.favoriteTint.
          val painter = PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_remove_fav_location, composer, 0)
          val description = StringResources_androidKt.b(composer, com.doapps.android.mln.app.R.string.unfavorite)
          val tint = AppColors.favoriteTint
          IconKt.a(painter, description, SizeKt.p(Modifier, AppSpacing.iconSize), tint, composer, 8, 0)
        } else {
          composer.F()
        }
        Unit
      }
      // Both arguments are ignored and nothing is cast, so this id never throws on any input.
      27 -> {
        // The track draws nothing.
        Unit
      }
      28 -> {
        val firstTime = first as DataTime
        val secondTime = second as DataTime
        // The result is true when firstTime.c() is not less than secondTime.c(), so equal values
        // also give true. It is a Boolean, not Unit.
        firstTime.c().compareTo(secondTime.c()) >= 0
      }
      else -> {
        // Any id outside 0 to 28, such as 29 or -1, lands here and returns Unit without reading or
        // casting either argument.
        Unit
      }
    }
  }
}
