package com.dorrino.na.core.common.util.constants

import androidx.compose.runtime.staticCompositionLocalOf
import com.dorrino.na.core.data.logger.TimberLogger
import com.dorrino.na.core.domain.logger.Logger

/**
 * The [Logger] for composables; a Timber logger unless an ancestor provides another.
 */
val LocalLogger = staticCompositionLocalOf<Logger> { TimberLogger() }
