/*
 * Draws the weather forecast promo in two layouts that share one picture-and-caption stack. The
 * wide layout makes the whole card the image, and the tall layout puts a heading above an image of
 * fixed 16:9 proportions. Both pass the URL to PromoImage, which falls back to a bundled map, and
 * lay PromoLabel over the bottom-left of the same Box. The caller supplies the tap handler and,
 * for the wide card, its size.
 */
package com.dorrino.na.core.designsystem.components.modules.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The forecast promo banner as a wide card: the image at [imageSrc] (the bundled map when it is
 * blank or fails) under a "See the full forecast" label. Tapping it calls [onOpenClick]; [modifier]
 * gives its size.
 */
@Composable
fun ForecastPromoBannerLargeVariant(
    modifier: Modifier,
    imageSrc: String,
    onOpenClick: () -> Unit,
) {
    // Clipping comes before clickable, so the press ripple is cut to the rounded corners as well
    // as the image.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(AppSpacing.cardCornerRadius))
            .clickable(onClick = onOpenClick),
    ) {
        // Children of a Box are drawn in order, so the image goes first and the label is painted
        // over it.
        PromoImage(imageSrc, Modifier.fillMaxSize())
        PromoLabel(
            text = stringResource(R.string.see_full_forecast),
            modifier = Modifier.align(Alignment.BottomStart),
        )
    }
}

/**
 * The forecast promo banner as a tall card for tablets: [title] above the image at [imageSrc] and
 * a "See the full forecast" label. Tapping it calls [onOpenClick].
 */
@Composable
fun ForecastPromoBannerHighVariant(
    title: String,
    modifier: Modifier,
    imageSrc: String,
    onOpenClick: () -> Unit,
) {
    // The click covers the whole column, heading and gap included, not just the image.
    Column(
        modifier = modifier.clickable(onClick = onOpenClick),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
    ) {
        Text(
            text = title,
            style = AppTypography.sectionTitle,
            color = AppColors.headingText,
        )
        // With the width filled, the height follows from the ratio: 360dp wide gives 202.5dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(HIGH_VARIANT_RATIO)
                .clip(RoundedCornerShape(AppSpacing.cardCornerRadius)),
        ) {
            PromoImage(imageSrc, Modifier.fillMaxSize())
            PromoLabel(
                text = stringResource(R.string.see_full_forecast),
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * A blank URL becomes a null model, so Coil shows the fallback without making a request. The same
 * map also shows while loading and after a failure, so the card never appears empty. Crop fills
 * the box and trims whatever overflows.
 */
@Composable
private fun PromoImage(imageSrc: String, modifier: Modifier) {
    AsyncImage(
        model = imageSrc.ifBlank { null },
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(id = R.drawable.img_map),
        error = painterResource(id = R.drawable.img_map),
        fallback = painterResource(id = R.drawable.img_map),
        contentScale = ContentScale.Crop,
    )
}

/**
 * The gradient runs from clear at the top to the subtitle tint at the bottom, so the text sits on
 * the darkest part. The background is set before the padding, so the shading spans the padded area
 * too.
 */
@Composable
private fun PromoLabel(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.subtitleBackground)))
            .padding(AppSpacing.cardPadding),
        style = AppTypography.sectionTitle,
        color = AppColors.headerText,
    )
}

/** Width to height of the tablet banner's image. */
private const val HIGH_VARIANT_RATIO = 16f / 9f
