package com.dorrino.na.feature.profile.ui.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.material3.SnackbarHostState
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.designsystem.components.snackbar.showSnackbar
import kotlinx.coroutines.CoroutineScope

/**
 * A null links model or an invalid value shows an error snackbar and launches nothing, as does a
 * contact email on a device without an email app.
 */
class ExternalLinkHandler(
    private val intentHandler: ProfileIntentHandler,
    private val externalLinks: ExternalLinksModel?,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) {
    fun openFourthLink() {
        openUrl(externalLinks?.fourthLinkUrl)
    }

    fun openThirdLink() {
        openUrl(externalLinks?.thirdLinkUrl)
    }

    fun sendContactEmail() {
        val email = externalLinks?.contactEmail?.substringAfter(":")
        if (email != null && ProfileIntentHandler.emailPattern.toRegex().matches(email)) {
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with mailto data offers only email apps. The recipient goes in
            // EXTRA_EMAIL.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us")
            try {
                intentHandler.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No email app is installed.
                showSnackbar(coroutineScope, snackbarHostState, context.getString(R.string.error_something_went_wrong))
            }
        } else {
            showSnackbar(coroutineScope, snackbarHostState, context.getString(R.string.error_invalid_email))
        }
    }

    fun openFirstLink() {
        openUrl(externalLinks?.firstLinkUrl)
    }

    fun openSecondLink() {
        openUrl(externalLinks?.secondLinkUrl)
    }

    // Opens the link in a custom tab, or reports it as invalid when it is not a web URL.
    private fun openUrl(url: String?) {
        // A null url becomes "", which fails WEB_URL. This makes the url!! below non-null.
        if (!Patterns.WEB_URL.matcher(url ?: "").matches()) {
            showSnackbar(coroutineScope, snackbarHostState, context.getString(R.string.error_invalid_url))
        } else {
            CustomTabsIntent.Builder().build().launchUrl(intentHandler.context, Uri.parse(url!!))
        }
    }
}
