package com.dorrino.na.core.ui.viewmodel.video

/** The "suggest more / less" choice made for a video; the ordinals (0, 1, 2) are relied on. */
enum class SuggestState {
    None,
    More,
    Less,
}
