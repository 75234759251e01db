package com.evvivan.adlogger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log

/**
 * The ad debug log of one ad place ([name]): every entry goes to logcat, and while the log is
 * started ([startAndReset]) it is also kept, so that the ad debug button can copy it to the
 * clipboard.
 */
class AdLogger(private val name: String) {
    private val entries = mutableListOf<String>()
    private var started = false

    /** Logs [value] under [key] for the state [state]. */
    fun log(state: String, key: String, value: Any?) = StateScope(state).log(key, value)

    /** Logs the state [state] alone. */
    fun log(state: String) {
        add(state)
    }

    /** Clears the kept log and keeps what is logged from now on. */
    fun startAndReset() {
        synchronized(entries) {
            entries.clear()
            started = true
        }
    }

    /** Stops keeping the log and drops what was kept. */
    fun stopAndCleanup() {
        synchronized(entries) {
            started = false
            entries.clear()
        }
    }

    /** Puts the kept log on the clipboard. */
    fun copyToClipboard(context: Context) {
        val text = synchronized(entries) { entries.joinToString("\n") }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("$name ad log", text))
    }

    private fun add(entry: String) {
        Log.d("AdLogger $name", entry)
        synchronized(entries) {
            if (started) entries.add(entry)
        }
    }

    /**
     * Entries logged for one state; [log] returns the scope so that entries chain.
     */
    inner class StateScope(private val state: String) {
        fun log(key: String, value: Any?): StateScope {
            add("$state :: $key = $value")
            return this
        }
    }
}
