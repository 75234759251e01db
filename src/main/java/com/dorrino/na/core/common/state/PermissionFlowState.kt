package com.dorrino.na.core.common.state

/**
 * Where a location-permission request stands: not asked yet (the request sheet may show), granted,
 * refused, or refused for good (only the system settings can grant it then).
 */
sealed class PermissionFlowState {
    /** Not granted and not yet refused: the request sheet may ask. */
    data object LocationPermissionDialog : PermissionFlowState()

    /** The app may read the device's location. */
    data object LocationGranted : PermissionFlowState()

    /** The user refused; the system may ask again. */
    data object LocationDenied : PermissionFlowState()

    /** The user refused and the system will not ask again. */
    data object LocationPermanentlyDenied : PermissionFlowState()
}
