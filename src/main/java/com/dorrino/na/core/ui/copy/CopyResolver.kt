package com.dorrino.na.core.ui.copy

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Resolves a copy key to the text shown for it. No remote copy is loaded, so every key answers the
 * bundled default.
 */
class CopyResolver {
    fun resolve(key: String, default: String): String = default
}

/** The CopyResolver of the composition. */
val LocalCopyResolver: ProvidableCompositionLocal<CopyResolver> = staticCompositionLocalOf { CopyResolver() }

/** The same CopyResolver, under the name the onboarding footer reads. */
val LocalCopyProvider: ProvidableCompositionLocal<CopyResolver> = LocalCopyResolver
