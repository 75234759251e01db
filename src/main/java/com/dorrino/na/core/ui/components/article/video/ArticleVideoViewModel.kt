package com.dorrino.na.core.ui.components.article.video

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The article's lead video: which article it belongs to, whether it plays, and whether the player
 * is frozen (kept still while the user leaves the article).
 */
@HiltViewModel
class ArticleVideoViewModel @Inject constructor() : ViewModel() {
    private val playing = mutableStateOf(false)
    private var frozen = false

    /** The article whose video this is. */
    var contentId: String? = null
        private set

    /** The article's headline, shown over the player. */
    var headline: String? = null
        private set

    /** Whether the lead video plays in the header. */
    val isVideoPlaying: State<Boolean> get() = playing

    /** Whether the player is frozen, showing a placeholder instead of the video. */
    fun isFrozen(): Boolean = frozen

    /** The user leaves the article: the video stops and the player freezes. */
    fun onBack() {
        playing.value = false
        frozen = true
    }

    /** A new article opens: its video starts stopped and unfrozen. */
    fun setContentId(contentId: String?) {
        if (contentId != this.contentId) {
            playing.value = false
        }
        frozen = false
        this.contentId = contentId
    }

    fun setHeadline(headline: String?) {
        this.headline = headline
    }
}
