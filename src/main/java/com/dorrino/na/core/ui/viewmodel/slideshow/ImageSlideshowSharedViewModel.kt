package com.dorrino.na.core.ui.viewmodel.slideshow

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The slideshow shared between an article and the fullscreen gallery route; nothing shares one.
 */
@HiltViewModel
class ImageSlideshowSharedViewModel @Inject constructor() : ViewModel()
