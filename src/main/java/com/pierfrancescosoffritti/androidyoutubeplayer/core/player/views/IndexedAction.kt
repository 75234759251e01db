package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import androidx.compose.runtime.mutableStateOf

/**
 * A merged action, picked by [id]. 26: a new state holding false (the permissions flow's
 * completion flag); 2, and any other id, does nothing (system back during the permissions flow).
 */
class IndexedAction<T>(private val id: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when (id) {
            26 -> mutableStateOf(false)
            else -> Unit
        } as T
}
