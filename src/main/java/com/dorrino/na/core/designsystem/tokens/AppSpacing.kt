package com.dorrino.na.core.designsystem.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing and size tokens, all in dp. Gaps and paddings follow one 2/4/8/12/16/24/32
 * scale; icons are 16, 20 or 24dp in 40 to 48dp touch targets; component sizes (images, maps, ads)
 * are named after what they size.
 */
object AppSpacing {
    // Spacing scale.
    val none: Dp = 0.dp
    val xxSmall: Dp = 2.dp
    val xSmall: Dp = 4.dp

    /** Tight gap between xSmall and small: an icon and its label, a badge's side padding. */
    val tightGap: Dp = 6.dp
    val small: Dp = 8.dp
    val medium: Dp = 16.dp

    /** Between medium and large: the gap before a section, the wide livestream layout's top. */
    val mediumLarge: Dp = 20.dp
    val large: Dp = 24.dp
    val xLarge: Dp = 32.dp
    val xxLarge: Dp = 40.dp

    /** Largest step, also a pill's corner radius. */
    val xxxLarge: Dp = 48.dp

    // Gaps between items.
    val textGap: Dp = 4.dp
    val textSpacing: Dp = 4.dp
    val subtitleSpacing: Dp = 4.dp
    val alertTextSpacing: Dp = 4.dp
    val itemGap: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val iconTextSpacing: Dp = 8.dp
    val editItemSpacing: Dp = 8.dp
    val headerSpacing: Dp = 8.dp
    val titleSpacing: Dp = 8.dp
    val cardTitleSpacing: Dp = 8.dp
    val mediaItemSpacing: Dp = 8.dp
    val progressSpacing: Dp = 8.dp
    val topBarSpacing: Dp = 8.dp
    val itemSpacing: Dp = 12.dp
    val contentSpacing: Dp = 12.dp
    val rowSpacing: Dp = 12.dp
    val buttonGap: Dp = 12.dp
    val buttonSpacing: Dp = 12.dp
    val standardSpacing: Dp = 16.dp
    val controlsSpacing: Dp = 16.dp
    val footerSpacing: Dp = 16.dp
    val iconRowGap: Dp = 16.dp
    val mapSpacing: Dp = 16.dp
    val actionBarSpacing: Dp = 16.dp
    val sectionGap: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val paneSpacing: Dp = 24.dp
    val fullScreenBottomSpacing: Dp = 24.dp

    // Paddings.
    val IconPadding: Dp = 4.dp
    val adLabelPadding: Dp = 4.dp
    val speedIconPadding: Dp = 4.dp
    val FieldInset: Dp = 8.dp
    val smallPadding: Dp = 8.dp
    val textPadding: Dp = 8.dp
    val tagHorizontalPadding: Dp = 8.dp
    val iconButtonPadding: Dp = 8.dp
    val titleVerticalPadding: Dp = 8.dp
    val titleBottomPadding: Dp = 8.dp
    val progressBottomPadding: Dp = 8.dp
    val topBarTopPadding: Dp = 8.dp
    val FieldHorizontal: Dp = 12.dp
    val mediumPadding: Dp = 12.dp
    val alertTextPadding: Dp = 12.dp
    val controlsPadding: Dp = 12.dp
    val pillHorizontalPadding: Dp = 12.dp
    val rowVerticalPadding: Dp = 12.dp
    val menuItemVerticalPadding: Dp = 12.dp
    val fullScreenIconPadding: Dp = 12.dp
    val actionBarRowBottomPadding: Dp = 12.dp
    val actionBarRowEndPadding: Dp = 12.dp
    val ScreenHorizontal: Dp = 16.dp
    val ScreenTop: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val contentTopPadding: Dp = 16.dp
    val defaultPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val sectionPadding: Dp = 16.dp
    val listPadding: Dp = 16.dp
    val cardPadding: Dp = 16.dp
    val alertPadding: Dp = 16.dp
    val adSectionPadding: Dp = 16.dp
    val bottomPadding: Dp = 16.dp
    val headerTopSpacing: Dp = 16.dp
    val minHorizontalPadding: Dp = 16.dp
    val topBarHorizontalPadding: Dp = 16.dp
    val snackbarBottomPadding: Dp = 16.dp
    val overlayInset: Dp = 16.dp
    val captionsInset: Dp = 16.dp
    val bottomControlsInset: Dp = 16.dp
    val actionBarColumnBottomPadding: Dp = 16.dp
    val largePadding: Dp = 24.dp
    val landscapePadding: Dp = 24.dp
    val footerPadding: Dp = 24.dp
    val errorButtonTopPadding: Dp = 24.dp
    val controlsBottomPadding: Dp = 24.dp
    val SheetBottomPadding: Dp = 24.dp
    val landscapeInset: Dp = 32.dp
    val errorMessageHorizontalPadding: Dp = 32.dp
    val tabletPadding: Dp = 48.dp

    // Borders, corners and offsets.
    val borderWidth: Dp = 1.dp
    val menuBorderWidth: Dp = 1.dp
    val dividerThickness: Dp = 1.dp
    val iconButtonOffset: Dp = 2.dp
    val tagCornerRadius: Dp = 4.dp
    val cornerRadius: Dp = 8.dp
    val menuOffsetX: Dp = 8.dp

    /** Distance the action menu is lifted above its anchor (callers negate it). */
    val menuOffsetY: Dp = 8.dp
    val cardCorner: Dp = 12.dp
    val cardCornerRadius: Dp = 12.dp
    val menuCornerRadius: Dp = 12.dp
    val sheetCornerRadius: Dp = 16.dp
    val locationSheetCornerRadius: Dp = 20.dp

    /** Tonal elevation of the location sheet. */
    val sheetTonalElevation: Dp = 2.dp

    // Sheet drag handle.
    val handleCornerRadius: Dp = 2.dp
    val handleHeight: Dp = 4.dp
    val handleBottomPadding: Dp = 8.dp
    val handleWidth: Dp = 32.dp

    // Icons and touch targets.
    val bulletWidth: Dp = 12.dp

    /** Height of the bullet of a password rule that is pending. */
    val ruleBulletHeight: Dp = 20.dp
    val smallIconSize: Dp = 16.dp
    val clockIconSize: Dp = 16.dp
    val editIconSize: Dp = 20.dp
    val menuIconSize: Dp = 20.dp
    val iconSize: Dp = 24.dp
    val navIconSize: Dp = 24.dp
    val backIconSize: Dp = 24.dp
    val alertIconSize: Dp = 24.dp
    val playIconSize: Dp = 24.dp
    val IconButtonSize: Dp = 40.dp
    val iconContainerSize: Dp = 40.dp
    val alertIconContainerSize: Dp = 40.dp
    val castButtonSize: Dp = 40.dp

    /** Box of a location option's icon. */
    val optionIconBoxSize: Dp = 32.dp
    val alertIconBoxSize: Dp = 48.dp
    val errorIconSize: Dp = 48.dp
    val playButtonSize: Dp = 48.dp
    val loadingIndicatorSize: Dp = 48.dp

    // Heights of rows, bars and buttons.
    val dateLineHeight: Dp = 20.dp
    val bylineHeight: Dp = 20.dp
    val placeholderHeight: Dp = 16.dp
    val textButtonHeight: Dp = 40.dp
    val livestreamControlsHeight: Dp = 40.dp
    val searchFieldMinHeight: Dp = 48.dp
    val buttonHeight: Dp = 48.dp
    val primaryButtonHeight: Dp = 48.dp
    val detailRowMinHeight: Dp = 48.dp
    val menuItemHeight: Dp = 48.dp
    val controlsRowHeight: Dp = 48.dp
    val iconRowHeight: Dp = 48.dp
    val topBarHeight: Dp = 56.dp
    val navItemWidth: Dp = 64.dp

    /** The welcome sheet is hidden until the onboarding flow expands it. */
    val sheetPeekHeight: Dp = 0.dp

    // Widths.
    val logoWidth: Dp = 120.dp
    val logoHeight: Dp = 32.dp
    val markerOverlayWidth: Dp = 120.dp
    val markerOverlayHeight: Dp = 40.dp
    val placeholderWidth: Dp = 120.dp
    val thumbnailWidth: Dp = 120.dp
    val portraitCardWidth: Dp = 140.dp
    val menuItemMinWidth: Dp = 160.dp
    val scrubberWidth: Dp = 200.dp
    val carouselCardWidth: Dp = 200.dp
    val menuWidth: Dp = 220.dp
    val errorTextWidth: Dp = 280.dp
    val subtitleWidth: Dp = 280.dp
    val forecastTitleWidth: Dp = 320.dp
    val mapWidthBreakpoint: Dp = 600.dp

    // Media, maps and ads.
    val bookmarkImageHeight: Dp = 80.dp
    val promoBannerHeight: Dp = 120.dp
    val forecastSkeletonHeight: Dp = 120.dp
    val headerGradientHeight: Dp = 120.dp
    val bottomGradientHeight: Dp = 160.dp
    val thumbnailHeight: Dp = 180.dp
    val wideImageHeight: Dp = 200.dp
    val headerImageHeight: Dp = 220.dp
    val squareImageHeight: Dp = 240.dp
    val mapHeight: Dp = 240.dp
    val mapHeightSmall: Dp = 240.dp
    val mapHeightLarge: Dp = 360.dp
    val portraitImageHeight: Dp = 320.dp
    val wideImageHeightTablet: Dp = 320.dp
    val LargeCardHeight: Dp = 420.dp

    // Air-quality gauge: its width and height, the arc's box and stroke, the number's box.
    val gaugeWidth: Dp = 220.dp
    val gaugeHeight: Dp = 160.dp
    val gaugeArcSize: Dp = 140.dp
    val gaugeStrokeWidth: Dp = 12.dp
    val gaugeValueWidth: Dp = 100.dp
    val gaugeValueHeight: Dp = 80.dp
    val adWidth: Dp = 300.dp
    val adHeight: Dp = 250.dp
    val tabletAdWidth: Dp = 728.dp
}
