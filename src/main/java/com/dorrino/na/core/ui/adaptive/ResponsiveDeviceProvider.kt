package com.dorrino.na.core.ui.adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The kind of device the app is laid out for, by window width. */
enum class DeviceType { PHONE, TABLET }

val LocalDeviceType = staticCompositionLocalOf { DeviceType.PHONE }

/**
 * Provides LocalDeviceType to content (a tablet from 600 dp of width on) and lays content out
 * with the given horizontal inset.
 */
@Composable
fun ResponsiveDeviceProvider(
    horizontalInset: Dp,
    content: @Composable () -> Unit,
) {
    val deviceType = if (LocalConfiguration.current.screenWidthDp >= 600) DeviceType.TABLET else DeviceType.PHONE
    CompositionLocalProvider(LocalDeviceType provides deviceType) {
        Box(modifier = Modifier.padding(horizontal = horizontalInset)) { content() }
    }
}

/** The horizontal padding for a screen: none below minWidthDp, padding dp from there on. */
@Composable
fun ResponsiveDeviceProvider(
    minWidthDp: Int,
    padding: Float,
): Dp = if (LocalConfiguration.current.screenWidthDp >= minWidthDp) padding.dp else 0.dp
