package com.dorrino.na.core.ui.util

import androidx.annotation.DrawableRes
import com.doapps.android.mln.app.R

/**
 * The icon of the playback speed control. The resources hold one speed icon for every speed; the
 * speed itself is read out in the control's description.
 */
@Suppress("UNUSED_PARAMETER")
@DrawableRes
fun speedIconRes(speed: Float): Int = R.drawable.ic_speed_arrow
