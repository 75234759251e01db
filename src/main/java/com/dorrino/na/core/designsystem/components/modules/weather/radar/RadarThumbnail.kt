/*
 * Shows the map image filling whatever space its parent gives, cropped to fill and clipped to
 * corners rounded at 8 percent of its size, with the radar label as its accessibility description.
 */
package com.dorrino.na.core.designsystem.components.modules.weather.radar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.app.R

@Composable
fun RadarThumbnail() {
    Image(
        painter = painterResource(id = R.drawable.img_map),
        contentDescription = stringResource(id = R.string.interactive_radar_text),
        modifier = Modifier.fillMaxSize().clip(shape = RoundedCornerShape(8)),
        contentScale = ContentScale.Crop,
    )
}
