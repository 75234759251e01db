package com.dorrino.na.core.common.crypto

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The signed-in user's session, kept in the app's private preferences. Each flow starts with the
 * stored value and follows later changes.
 */
@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The session id, or null while nobody is signed in. */
    val sessionFlow: Flow<String?> = prefs.valueFlow(KEY_SESSION_ID) { getString(KEY_SESSION_ID, null) }

    /** The signed-in user's email, or an empty string. */
    val email: Flow<String> = prefs.valueFlow(KEY_EMAIL) { getString(KEY_EMAIL, null).orEmpty() }

    /** Ends the session: forgets the session id and the email. */
    fun clear() {
        prefs.edit().remove(KEY_SESSION_ID).remove(KEY_EMAIL).apply()
    }

    private fun <T> SharedPreferences.valueFlow(key: String, read: SharedPreferences.() -> T): Flow<T> =
        callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
                if (changed == key) trySend(prefs.read())
            }
            registerOnSharedPreferenceChangeListener(listener)
            send(read())
            awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
        }.distinctUntilChanged()

    private companion object {
        const val PREFS_NAME = "session"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_EMAIL = "email"
    }
}
