package com.dorrino.na.core.designsystem.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dorrino.na.core.designsystem.theme.AppFontFamily
import com.dorrino.na.core.designsystem.theme.BodyFontFamily
import com.dorrino.na.core.designsystem.theme.HeadingFontFamily
import com.dorrino.na.core.designsystem.theme.HeadlineFontFamily

/**
 * The app's text styles. Sizes run from 10sp (ad labels) through 12 (captions), 14 (small body),
 * 16 (body) and 18 to 20 (titles) to 24 and 28sp (headers and headlines); weights follow the names.
 * None sets a colour: callers pass one.
 */
object AppTypography {
    // Screen parts.
    /** Large reading: the air-quality number, the temperature. */
    val display: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 32.sp,
            lineHeight = 40.sp,
        )

    /** Top app bar title. */
    val topBarTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            lineHeight = 24.sp,
        )

    /** Selected location in the location row. */
    val locationTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Selected option; same size as optionUnselected. */
    val optionSelected: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Unselected option. */
    val optionUnselected: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Hints, form copy and the gauge subtitle. */
    val supportingText: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Snackbar message, password rule headings and bullets. */
    val supportingTextMedium: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Small labels: gauge scale, password rules, hints. */
    val supportingTextSmall: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Live badge. */
    val liveBadge: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            letterSpacing = 0.5.sp,
        )

    // Headlines and titles.
    /** Article headline. */
    val headline: TextStyle =
        TextStyle(
            fontFamily = HeadlineFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            lineHeight = 36.sp,
        )

    /** Header of a home tab. */
    val headerTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp,
            lineHeight = 32.sp,
        )

    /** Screen title. */
    val screenTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp,
            lineHeight = 32.sp,
        )

    /** Heading of a sign-in sheet. */
    val headingMobile: TextStyle =
        TextStyle(
            fontFamily = HeadlineFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 22.sp,
            lineHeight = 28.sp,
        )

    /** Heading of a section. */
    val sectionHeading: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineHeight = 28.sp,
        )

    /** Title of a section or widget. */
    val sectionTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            lineHeight = 28.sp,
        )

    /** Title of a card or player. */
    val title: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            lineHeight = 28.sp,
        )

    /** Title over vertical video. */
    val videoTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            lineHeight = 24.sp,
        )

    /** Title of a story card. */
    val cardTitle: TextStyle =
        TextStyle(
            fontFamily = HeadingFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            lineHeight = 24.sp,
        )

    /** Title of an alert row. */
    val alertTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Header over vertical video. */
    val header: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Title of a list row. */
    val rowTitle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Selected tab; same size as tabUnselected so tabs do not shift. */
    val tabSelected: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Unselected tab. */
    val tabUnselected: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    /** Value of a weather detail. */
    val detailValue: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )

    // Body.
    /** Body copy. */
    val body: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Body copy on phones. */
    val bodyMobile: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Paragraph, regular. */
    val BodyParagraphRegular: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Paragraph, semibold. */
    val BodyParagraphSemiBold: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Confirmation text, semibold. */
    val BodyConfirmSemiBold: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Call-outs such as search suggestions. */
    val BodyCallOuts: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Placeholder of a field. */
    val placeholder: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Placeholder of the search field. */
    val searchPlaceholder: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Label of a full-width button. */
    val button: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )

    /** Body copy over vertical video. */
    val videoBody: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Smaller body copy. */
    val bodyText: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Subtitle under a title. */
    val subtitle: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Details of an alert row. */
    val alertBody: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Message of an alert card. */
    val alertMessage: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )

    /** Tappable text. */
    val linkText: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Label in the weather header. */
    val headerLabel: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Value in the weather header. */
    val headerValue: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Unselected menu item. */
    val menuLabel: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Selected menu item. */
    val menuLabelSelected: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Label of an action. */
    val actionLabel: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    /** Button over vertical video. */
    val videoButton: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

    // Small text.
    /** Label. */
    val label: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Label over vertical video. */
    val videoLabel: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Label of a control. */
    val labelStyle: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Upper-case label. */
    val labelCaps: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 11.sp,
            lineHeight = 16.sp,
            letterSpacing = 0.8.sp,
        )

    /** Caption and date line. */
    val caption: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Caption under media. */
    val captionStyle: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Byline of an article. */
    val byline: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Label of a weather detail. */
    val detailLabel: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Small bold text. */
    val smallTextMobileBold: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

    /** Disclaimer copy. */
    val disclaimerBody: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )

    /** Link inside a disclaimer. */
    val disclaimerLink: TextStyle =
        TextStyle(
            fontFamily = BodyFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )

    /** Ad label. */
    val adLabel: TextStyle =
        TextStyle(
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp,
            lineHeight = 14.sp,
            letterSpacing = 0.5.sp,
        )
}
