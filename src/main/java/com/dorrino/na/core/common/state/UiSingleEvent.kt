package com.dorrino.na.core.common.state

/**
 * A one-shot event a view model sends to its screen.
 */
interface UiSingleEvent
