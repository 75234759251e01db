/*
 * Builds the location part of the share-with-us form: a heading, a search field with predictions,
 * a tappable current-location label, a map, and a legal disclaimer with two tappable links.
 * UgcMapSection holds no state of its own. The caller passes in the query, the predictions and the
 * map state, and every user action goes back out through a callback. TermsAndPrivacyText builds
 * the disclaimer as one annotated string in which the two link runs carry string annotations. Its
 * click handler maps the tapped character offset back to the matching callback. Screen width picks
 * the layout: wide screens put the map and the disclaimer side by side, and narrow ones stack
 * them.
 */
package com.dorrino.na.feature.ugc.ui.screen.sharewithus.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.components.map.MapComponentState
import com.dorrino.na.core.ui.components.map.DorrinoMapComponent

/**
 * Renders the disclaimer as a single block of text, so line wrapping flows across the body and
 * link parts. Only the two link runs respond to taps.
 */
@Composable
fun TermsAndPrivacyText(
    onPrivacyPolicyClick: () -> Unit,
    onTermsOfServiceClick: () -> Unit
) {
    // All four parts come from resources, but their order is fixed here in code: body, privacy
    // link, conjunction, terms link, then a period.
    val fullText: String = stringResource(id = R.string.ugc_disclaimer_body)
    val privacyPolicyText: String = stringResource(id = R.string.ugc_privacy_policy)
    val conjunctionText: String = stringResource(id = R.string.ugc_disclaimer_conjunction)
    val termsOfServiceText: String = stringResource(id = R.string.ugc_terms_of_service)

    val linkTextColor: Color = AppColors.disclaimerText
    val partTextStyle: TextStyle = AppTypography.disclaimerBody
    val linkTextStyle: TextStyle = AppTypography.disclaimerLink

    // Every run uses linkTextColor. Body runs take size, weight and family from the body style.
    // Link runs take the same three from the link style and also its text decoration, so only the
    // link style decides how links are decorated.
    val annotatedString: AnnotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = linkTextColor,
                fontSize = partTextStyle.fontSize,
                fontWeight = partTextStyle.fontWeight,
                fontFamily = partTextStyle.fontFamily
            )
        ) {
            // Trimming drops any spaces at the ends of the resource, so exactly one space
            // separates the body from the first link. For example, a 10-character trimmed body
            // places the privacy link at offset 11.
            append(fullText.trim())
            append(" ")
        }
        // The annotation is opened just before the styled link text and closed right after it. It
        // therefore covers exactly the link characters and none of the surrounding spaces.
        pushStringAnnotation(
            tag = "privacy_policy",
            annotation = "privacy_policy"
        )
        withStyle(
            style = SpanStyle(
                color = linkTextColor,
                fontSize = linkTextStyle.fontSize,
                fontWeight = linkTextStyle.fontWeight,
                fontFamily = linkTextStyle.fontFamily,
                textDecoration = linkTextStyle.textDecoration
            )
        ) { append(privacyPolicyText) }
        // This pop closes the open annotation. Without it, the privacy range would stretch over
        // the conjunction and the terms link as well.
        pop()
        withStyle(
            style = SpanStyle(
                color = linkTextColor,
                fontSize = partTextStyle.fontSize,
                fontWeight = partTextStyle.fontWeight,
                fontFamily = partTextStyle.fontFamily
            )
        ) {
            append(" ")
            append(conjunctionText)
            append(" ")
        }
        pushStringAnnotation(
            tag = "terms_of_service",
            annotation = "terms_of_service"
        )
        withStyle(
            style = SpanStyle(
                color = linkTextColor,
                fontSize = linkTextStyle.fontSize,
                fontWeight = linkTextStyle.fontWeight,
                fontFamily = linkTextStyle.fontFamily,
                textDecoration = linkTextStyle.textDecoration
            )
        ) { append(termsOfServiceText) }
        pop()
        withStyle(
            style = SpanStyle(
                color = linkTextColor,
                fontSize = partTextStyle.fontSize,
                fontWeight = partTextStyle.fontWeight,
                fontFamily = partTextStyle.fontFamily
            )
        ) { append(".") }
    }

    // onClick receives the character offset under the tap, and each tag is looked up at that
    // single offset. A tap on plain body text matches neither tag and does nothing. The two
    // annotated ranges do not overlap, so one tap fires at most one callback.
    ClickableText(
        text = annotatedString,
        onClick = { offset: Int ->
            annotatedString.getStringAnnotations(tag = "privacy_policy", start = offset, end = offset)
                .firstOrNull()?.let { onPrivacyPolicyClick() }
            annotatedString.getStringAnnotations(tag = "terms_of_service", start = offset, end = offset)
                .firstOrNull()?.let { onTermsOfServiceClick() }
        },
        style = partTextStyle
    )
}

/**
 * The caller owns the query, the predictions and the map state, and decides what each callback
 * does. modifier has no default and is applied only to the outer column.
 */
@Composable
fun UgcMapSection(
    mapState: MapComponentState,
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    predictions: List<LocationSuggestion>,
    onPredictionSelected: (LocationSuggestion) -> Unit,
    onUseCurrentLocation: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsOfServiceClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionSpacing, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.ugc_location_heading),
            style = AppTypography.sectionHeading,
            color = AppColors.headingText
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // The predictions go to the search field together with their selection callback, so
            // picking one is reported through onPredictionSelected.
            LocationSearchField(
                searchQuery,
                onQueryChange,
                predictions,
                onPredictionSelected,
                modifier = Modifier.fillMaxWidth()
            )

            // This is plain text made clickable rather than a button, styled with the action
            // tokens. Each tap calls onUseCurrentLocation.
            Text(
                text = stringResource(id = R.string.ugc_use_current_location),
                style = AppTypography.actionLabel,
                color = AppColors.actionText,
                modifier = Modifier.clickable { onUseCurrentLocation() }
            )
        }

        val configuration = LocalConfiguration.current
        // The threshold is 600 dp. A window 599 dp wide stacks the map and the disclaimer, while
        // one 600 dp wide places them in a row. Because LocalConfiguration is read here, a
        // rotation or resize that crosses the threshold recomposes into the other layout.
        val isTablet = configuration.screenWidthDp >= 600

        if (isTablet) {
            // Wide screens place the map and the disclaimer side by side with equal widths.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.paneSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // The wide variant passes true as the second flag, where the stacked variant
                // passes false. All other arguments are the same in both variants.
                DorrinoMapComponent(
                    mapState,
                    Modifier
                        .weight(1f)
                        .height(AppSpacing.mapHeight),
                    false,
                    true,
                    false,
                    R.drawable.ic_map_marker,
                    AppSpacing.mapSpacing
                )

                // Disclaimer takes up an equal portion of the row
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    TermsAndPrivacyText(
                        onPrivacyPolicyClick = onPrivacyPolicyClick,
                        onTermsOfServiceClick = onTermsOfServiceClick
                    )
                }
            }
        } else {
            // In the stacked layout the map spans the full width at the mapHeight token. The
            // disclaimer follows below it, separated by the column's section spacing.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                DorrinoMapComponent(
                    mapState,
                    Modifier
                        .fillMaxWidth()
                        .height(AppSpacing.mapHeight),
                    false,
                    false,
                    false,
                    R.drawable.ic_map_marker,
                    AppSpacing.mapSpacing
                )
            }

            TermsAndPrivacyText(
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsOfServiceClick = onTermsOfServiceClick
            )
        }
    }
}
