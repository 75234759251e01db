// Stand-in for the app's backend (part of BackendStandIn): the accounts behind the auth
// endpoints (change password, forgot password, delete account). It reads the accounts (email and
// password) from backend-data.json's "accounts" and keeps changes in memory.
package com.dorrino.na.stubs.backend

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

    /** The emails that asked for a reset link, in order. */
    val resetRequests: MutableList<String> = CopyOnWriteArrayList()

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
        return BackendStore.Answer(200, mapOf("deleted" to true))
    }
}
