package com.dorrino.na.core.designsystem.tokens

import androidx.compose.ui.graphics.Color

/**
 * The app's colour tokens. One palette throughout: ink #1B1B1F and grey #5F6368 text on white or
 * #F5F6F8 surfaces, brand blue #0A58CA for selection and actions, navy #0B2545 for dark bars, red
 * #D32F2F for live, error and severe states, and white on video, navy and red backgrounds.
 */
object AppColors {
    /** Mid grey behind the radar play button. */
    val radarPlayButtonBackground = Color(0xFF666666)

    /** White: content on the brand and error colours, the radar play icon, the dark search screen. */
    val white = Color(0xFFFFFFFF)

    /** Icons on dark backgrounds: video controls, the snackbar and the location row. */
    val iconOnDark = Color(0xFFFFFFFF)

    /** Text on dark bars: the snackbar, top app bars and the location row. */
    val textOnDark = Color(0xFFFFFFFF)

    /** Scrim behind a modal bottom sheet. */
    val scrim = Color(0x80000000)

    /** A password rule that is met. */
    val success = Color(0xFF2E7D32)

    /** Translucent round button background over video. */
    val videoButtonBackground = Color(0x99000000)

    /** Live badge background. */
    val liveBadgeBackground = Color(0xFFD32F2F)

    /** Text on the red live badge. */
    val liveBadgeText = Color(0xFFFFFFFF)

    // Air-quality gauge.
    /** The arc when the reading comes without a status colour. */
    val gaugeDefault = Color(0xFF43A047)

    /** The arc when the reading's status colour cannot be read. */
    val gaugeFallback = Color(0xFF8A8F98)

    /** The track, also the colour of the gauge's value and scale text on white. */
    val gaugeTrack = Color(0xFF6B7280)

    // Pascal-case names: the dark search screen and the selected incident row.
    /** Cancel label on the dark search screen. */
    val CancelText = Color(0xFFFFFFFF)

    /** Cursor of the search field on the dark search screen. */
    val Cursor = Color(0xFFFFFFFF)

    /** Border of the search field on the dark search screen. */
    val FieldBorder = Color(0xFF8A8F98)

    /** Placeholder of the search field on the dark search screen. */
    val Placeholder = Color(0xFFB0B5BD)

    /** Chip behind the icon of the selected incident row. */
    val SelectedBackground = Color(0xFF0A58CA)

    /** Icon on the selected incident chip. */
    val SelectedIconTint = Color(0xFFFFFFFF)

    // Brand and screens.
    /** Brand blue: selected tabs and headers. */
    val primary = Color(0xFF0A58CA)

    /** Brand red accent, e.g. the timeline dot. */
    val accent = Color(0xFFD7262E)

    /** Screen background of home and onboarding. */
    val background = Color(0xFFFFFFFF)

    /** Screen background of profile, article and dialog screens. */
    val screenBackground = Color(0xFFFFFFFF)

    /** Plain content area behind a screen's column. */
    val contentBackground = Color(0xFFFFFFFF)

    /** Container surface (sheets, dialogs, fields). */
    val surface = Color(0xFFFFFFFF)

    /** Text and icons on [surface]. */
    val onSurface = Color(0xFF1B1B1F)

    /** Card fill, a pale grey that stands out from the white screen. */
    val cardBackground = Color(0xFFF5F6F8)

    /** Background of a modal sheet. */
    val sheetBackground = Color(0xFFFFFFFF)

    /** Background of the welcome footer. */
    val footerBackground = Color(0xFFFFFFFF)

    /** Hairline border of fields and cards. */
    val border = Color(0xFFDADCE0)

    /** Divider lines. */
    val divider = Color(0xFFE3E5E8)

    /** Bottom sheet drag handle. */
    val dragHandle = Color(0xFFC4C7CC)

    // Text on light surfaces.
    /** Main text. */
    val textPrimary = Color(0xFF1B1B1F)

    /** Supporting text. */
    val textSecondary = Color(0xFF5F6368)

    /** Text of a selected item. */
    val textSelected = Color(0xFF0A58CA)

    /** Main text of cards and lists. */
    val primaryText = Color(0xFF1B1B1F)

    /** Supporting text of cards and lists. */
    val secondaryText = Color(0xFF5F6368)

    /** Card and carousel titles. */
    val titleText = Color(0xFF1B1B1F)

    /** Section and card headings. */
    val headingText = Color(0xFF1B1B1F)

    /** Body copy. */
    val bodyText = Color(0xFF3C4043)

    /** Message under an error heading. */
    val messageText = Color(0xFF3C4043)

    /** Labels of weather details and of the cast player. */
    val labelText = Color(0xFF5F6368)

    /** Values of weather details. */
    val valueText = Color(0xFF1B1B1F)

    /** Placeholder text of fields. */
    val placeholderText = Color(0xFF8A8F98)

    /** Disclaimer body and links. */
    val disclaimerText = Color(0xFF5F6368)

    /** Tappable text actions. */
    val actionText = Color(0xFF0A58CA)

    /** The forgot-password link. */
    val forgotPassText = Color(0xFF0A58CA)

    /** Error messages. */
    val errorText = Color(0xFFD32F2F)

    /** Text of the dialog on the cast sheet. */
    val dialogTextColor = Color(0xFF1B1B1F)

    /** Kicker text on its dark pill over an image. */
    val kickerText = Color(0xFFFFFFFF)

    // Icons on light surfaces.
    /** Main icons. */
    val iconPrimary = Color(0xFF1B1B1F)

    /** Supporting icons. */
    val iconSecondary = Color(0xFF5F6368)

    /** Least prominent icons. */
    val iconTertiary = Color(0xFF8A8F98)

    /** General icon tint. */
    val iconTint = Color(0xFF3C4043)

    /** Back chevron. */
    val backIcon = Color(0xFF1B1B1F)

    /** Close icon. */
    val closeIcon = Color(0xFF1B1B1F)

    /** Close icon of the cast sheet. */
    val closeIconTint = Color(0xFF1B1B1F)

    /** Favourite star. */
    val favoriteTint = Color(0xFFD7262E)

    /** Loading spinners. */
    val progressIndicator = Color(0xFF0A58CA)

    // Bottom navigation. The inverted pair sits on the navy bar.
    /** Selected tab on the light bar. */
    val navSelected = Color(0xFF0A58CA)

    /** Unselected tab on the light bar. */
    val navUnselected = Color(0xFF8A8F98)

    /** Selected tab on the navy bar. */
    val navSelectedInverted = Color(0xFFFFFFFF)

    /** Unselected tab on the navy bar. */
    val navUnselectedInverted = Color(0xFF9AA4B5)

    // Menus.
    /** Dropdown menu container. */
    val menuBackground = Color(0xFFFFFFFF)

    /** Dropdown menu border. */
    val menuBorder = Color(0xFFDADCE0)

    /** Unselected menu icon. */
    val menuIcon = Color(0xFF5F6368)

    /** Selected menu icon. */
    val menuIconSelected = Color(0xFF0A58CA)

    /** Unselected menu label. */
    val menuLabel = Color(0xFF1B1B1F)

    /** Selected menu label. */
    val menuLabelSelected = Color(0xFF0A58CA)

    // Tags and ads.
    /** Image tag pill. */
    val tagBackground = Color(0xFFD7262E)

    /** Text on the image tag pill. */
    val tagText = Color(0xFFFFFFFF)

    /** Area behind an ad. */
    val adBackground = Color(0xFFF5F6F8)

    /** The "Advertisement" label. */
    val adLabel = Color(0xFF5F6368)

    // Video and players.
    /** Behind the controls over a video surface: clear, so the video shows through. */
    val videoBackground = Color.Transparent

    /** Before the video's first frame. */
    val videoPlaceholder = Color(0xFF1F2933)

    /** Controls and text over video. */
    val videoControlTint = Color(0xFFFFFFFF)

    /** Play icon over an image or video. */
    val playIconTint = Color(0xFFFFFFFF)

    /** Round backdrop of the play icon. */
    val playButtonBackground = Color(0x99000000)

    /** Playback speed icon over video. */
    val speedIconTint = Color(0xFFFFFFFF)

    /** Secondary text over video. */
    val videoTextSecondary = Color(0xFFD0D3D8)

    /** Seek bar over video; its inactive track uses it with less alpha. */
    val sliderColor = Color(0xFFFFFFFF)

    /** Header text over the dark top gradient of vertical video. */
    val headerText = Color(0xFFFFFFFF)

    /** Pill behind a recap subtitle over video. */
    val subtitleBackground = Color(0xB3000000)

    /** Recap subtitle on its pill. */
    val subtitleText = Color(0xFFFFFFFF)

    /** Background of the light cast player card. */
    val playerBackground = Color(0xFFF5F6F8)

    /** Cast player controls on the light card. */
    val controls = Color(0xFF1B1B1F)

    /** Cast player controls while the stream is live. */
    val liveControls = Color(0xFFD32F2F)

    /** Behind a missing cast thumbnail. */
    val thumbnailPlaceholder = Color(0xFFDADCE0)

    /** Station logo on the thumbnail placeholder. */
    val logoTint = Color(0xFF8A8F98)

    /** The disconnect action of the cast player. */
    val disconnectText = Color(0xFFD32F2F)

    // Promo alert (navy card) and the white circle behind alert icons.
    /** Promo alert card. */
    val alertBackground = Color(0xFF0B2545)

    /** Content area inside the promo alert card. */
    val alertContentBackground = Color(0xFF13315C)

    /** Promo alert title. */
    val alertTitleText = Color(0xFFFFFFFF)

    /** Promo alert description. */
    val alertDescriptionText = Color(0xFFE3E8F0)

    /** Promo alert button label. */
    val alertButtonText = Color(0xFFFFFFFF)

    /** White circle behind an alert icon. */
    val alertIconBackground = Color(0xFFFFFFFF)

    /** Alert icon on its white circle. */
    val alertIconTint = Color(0xFF0B2545)

    /** Warning icon of an error snackbar. */
    val alertIcon = Color(0xFFD32F2F)

    /** Snackbar container, a navy dark bar. */
    val snackbarBackground = Color(0xFF0B2545)

    // Weather alert rows: severe (red, white text) and other alerts (amber, dark text).
    /** Severe alert row. */
    val severeAlert = Color(0xFFC62828)

    /** Severe alert title. */
    val severeAlertTitle = Color(0xFFFFFFFF)

    /** Severe alert details. */
    val severeAlertText = Color(0xFFFFFFFF)

    /** Arrow on the severe alert row. */
    val severeAlertIcon = Color(0xFFFFFFFF)

    /** Weather alert row. */
    val weatherAlert = Color(0xFFFFC94A)

    /** Weather alert title. */
    val weatherAlertTitle = Color(0xFF1B1B1F)

    /** Weather alert details. */
    val weatherAlertText = Color(0xFF3C3C43)

    /** Alert and arrow icons of a weather alert, on amber and on the white circle. */
    val weatherAlertIcon = Color(0xFF1B1B1F)
}
