package com.dorrino.na.core.ui.viewmodel.video

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The video shared between a screen and the fullscreen video route; nothing shares one yet.
 */
@HiltViewModel
class VideoSharedViewModel @Inject constructor() : ViewModel()
