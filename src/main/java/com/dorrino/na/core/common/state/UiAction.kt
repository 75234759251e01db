package com.dorrino.na.core.common.state

/**
 * An action a screen sends to its view model.
 */
interface UiAction
