package com.dorrino.na.core.designsystem.tokens.migrateout

import androidx.compose.foundation.Indication
import androidx.compose.material3.ripple

// Touch feedback for small icons tapped through clickable(interactionSource, indication, ...).

/** Unbounded ripple of a tappable icon such as a back chevron. */
val appIndication: Indication = ripple(bounded = false)

/** Unbounded ripple of a tappable action icon such as share. */
val clickIndication: Indication = ripple(bounded = false)
