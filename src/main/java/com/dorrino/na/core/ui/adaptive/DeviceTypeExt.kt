package com.dorrino.na.core.ui.adaptive

/** Whether this is a tablet layout. */
fun DeviceType.isTablet(): Boolean = this == DeviceType.TABLET
