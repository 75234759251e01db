package com.dorrino.na.feature.profile.ui.screen.password.state

import android.content.Context
import com.doapps.android.mln.app.R

/**
 * The password rules checked against [password]: the length rule, then the four sub rules of
 * which at least three must be met. Every state is null (pending) while [password] is empty.
 */
fun passwordChecks(context: Context, password: String): List<PasswordCheck> {
    fun check(text: Int, met: Boolean, sub: Boolean) =
        PasswordCheck(context.getString(text), if (password.isEmpty()) null else met, sub)
    return listOf(
        check(R.string.password_rule_length, password.length >= 8, false),
        check(R.string.password_rule_uppercase, password.any { it.isUpperCase() }, true),
        check(R.string.password_rule_lowercase, password.any { it.isLowerCase() }, true),
        check(R.string.password_rule_digit, password.any { it.isDigit() }, true),
        check(R.string.password_rule_special, password.any { !it.isLetterOrDigit() }, true),
    )
}
