package com.dorrino.na.core.ui.viewmodel.vizbee

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Routes that a cast session asks the app to open. */
@HiltViewModel
class VizbeeNavigationViewModel @Inject constructor() : ViewModel() {
    private val events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val navigationEvents: SharedFlow<String> = events
}
