// Stand-in for the app's backend (part of BackendStandIn): the accounts behind the auth
// endpoints (sign in, sign up, change password, forgot password, delete account). It reads the
// accounts (email, password and name) from backend-data.json's "accounts" and keeps changes in
// memory.
package com.dorrino.na.stubs.backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The accounts and the work of the account endpoints. Each operation answers an HTTP status and
 * its JSON body.
 */
class AccountStore(data: Map<String, Any?>) {
    /** Each account's password, by lower-case email. */
    private val passwords = ConcurrentHashMap<String, String>().apply {
        data.objects("accounts").forEach { account ->
            val email = account.text("email") ?: return@forEach
            put(email.lowercase(), account.text("password").orEmpty())
        }
    }

    /** Each account's name, by lower-case email. */
    private val names = ConcurrentHashMap<String, String>().apply {
        data.objects("accounts").forEach { account ->
            val email = account.text("email") ?: return@forEach
            put(email.lowercase(), account.text("name").orEmpty())
        }
    }

    /** The emails that asked for a reset link, in order. */
    val resetRequests: MutableList<String> = CopyOnWriteArrayList()

    /**
     * `POST auth/signin`: body email, password. A new session of the account (sessionId, email,
     * name); 401 when the email is unknown or the password wrong, 400 when a field is missing.
     */
    fun signIn(request: Map<String, Any?>): BackendStore.Answer {
        val email = request.text("email")?.trim()?.lowercase()
        val password = request.text("password")
        if (email.isNullOrBlank() || password.isNullOrEmpty()) {
            return BackendStore.Answer(400, mapOf("message" to "Enter your email and password."))
        }
        if (passwords[email] != password) {
            return BackendStore.Answer(401, mapOf("message" to "Incorrect email or password."))
        }
        return session(email)
    }

    /**
     * `POST auth/signup`: body name, email, password. Stores the account and answers its new
     * session as sign-in does; 409 when the email has an account, 400 when a field is missing.
     */
    fun signUp(request: Map<String, Any?>): BackendStore.Answer {
        val name = request.text("name")?.trim()
        val email = request.text("email")?.trim()?.lowercase()
        val password = request.text("password")
        if (name.isNullOrBlank() || email.isNullOrBlank() || password.isNullOrEmpty()) {
            return BackendStore.Answer(400, mapOf("message" to "Enter your name, email and password."))
        }
        if (passwords.putIfAbsent(email, password) != null) {
            return BackendStore.Answer(409, mapOf("message" to "An account with this email already exists."))
        }
        names[email] = name
        return session(email)
    }

    private fun session(email: String): BackendStore.Answer =
        BackendStore.Answer(
            200,
            mapOf("sessionId" to UUID.randomUUID().toString(), "email" to email, "name" to names[email].orEmpty()),
        )

    /**
     * `POST auth/password/change`: body email, currentPassword, newPassword. 401 when the current
     * password is wrong, 404 for an unknown email, 400 when a field is missing or the new password
     * is the current one.
     */
    fun changePassword(request: Map<String, Any?>): BackendStore.Answer {
        val email = request.text("email")?.lowercase()
        val current = request.text("currentPassword")
        val new = request.text("newPassword")
        if (email.isNullOrBlank() || current == null || new.isNullOrBlank()) {
            return BackendStore.Answer(400, mapOf("success" to false, "message" to "email, currentPassword and newPassword are required"))
        }
        val stored = passwords[email] ?: return BackendStore.Answer(404, mapOf("success" to false, "message" to "unknown account"))
        if (stored != current) {
            return BackendStore.Answer(401, mapOf("success" to false, "message" to "current password is incorrect"))
        }
        if (new == current) {
            return BackendStore.Answer(400, mapOf("success" to false, "message" to "new password must be different"))
        }
        passwords[email] = new
        return BackendStore.Answer(200, mapOf("success" to true, "message" to "password changed"))
    }

    /** `POST auth/password/forgot`: body email. Records the request of a known account; 404 else. */
    fun forgotPassword(request: Map<String, Any?>): BackendStore.Answer {
        val email = request.text("email")?.lowercase()
        if (email == null || !passwords.containsKey(email)) return BackendStore.Answer(404, mapOf("sent" to false))
        resetRequests += email
        return BackendStore.Answer(200, mapOf("sent" to true))
    }

    /** `POST auth/account/delete`: body email. Removes a known account; 404 else. */
    fun deleteAccount(request: Map<String, Any?>): BackendStore.Answer {
        val email = request.text("email")?.lowercase()
        if (email == null || passwords.remove(email) == null) return BackendStore.Answer(404, mapOf("deleted" to false))
        names.remove(email)
        return BackendStore.Answer(200, mapOf("deleted" to true))
    }
}
