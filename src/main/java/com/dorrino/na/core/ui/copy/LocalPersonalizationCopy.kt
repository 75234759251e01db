package com.dorrino.na.core.ui.copy

import androidx.compose.runtime.ProvidableCompositionLocal

/** The CopyResolver of the composition, under the name the personalization step reads. */
val LocalPersonalizationCopy: ProvidableCompositionLocal<CopyResolver> = LocalCopyResolver
