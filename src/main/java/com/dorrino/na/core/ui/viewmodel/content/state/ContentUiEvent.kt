package com.dorrino.na.core.ui.viewmodel.content.state

/**
 * ContentViewModel's one-shot events. It sends none of its own: its errors go out as
 * [com.dorrino.na.core.ui.viewmodel.content.UiEvent].
 */
sealed interface ContentUiEvent
