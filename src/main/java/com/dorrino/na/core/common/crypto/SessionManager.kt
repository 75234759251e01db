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

    /** The signed-in user's name, or an empty string. */
    val name: Flow<String> = prefs.valueFlow(KEY_NAME) { getString(KEY_NAME, null).orEmpty() }

    /** Opens the session [sessionId] of the account of [email], whose user is [name]. */
    fun open(sessionId: String, email: String, name: String) {
        prefs.edit().putString(KEY_SESSION_ID, sessionId).putString(KEY_EMAIL, email).putString(KEY_NAME, name).apply()
    }

    /** Ends the session: forgets the session id, the email and the name. */
    fun clear() {
        prefs.edit().remove(KEY_SESSION_ID).remove(KEY_EMAIL).remove(KEY_NAME).apply()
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
        const val KEY_NAME = "name"
    }
}
