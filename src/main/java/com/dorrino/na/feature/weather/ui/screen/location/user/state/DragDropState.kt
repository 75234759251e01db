package com.dorrino.na.feature.weather.ui.screen.location.user.state

/** A drag in the list of locations: the item being dragged, null when none is. */
class DragDropState {
    var draggedItem: Any? = null
}
