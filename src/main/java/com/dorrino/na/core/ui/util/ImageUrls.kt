package com.dorrino.na.core.ui.util

/**
 * The image URL to load for [url]: null when blank, and a protocol-relative ("//host/...") or,
 * unless [allowHttp], a plain http URL is loaded over https.
 */
fun buildImageUrl(url: String?, allowHttp: Boolean): String? {
    val trimmed = url?.trim()
    return when {
        trimmed.isNullOrEmpty() -> null
        trimmed.startsWith("//") -> "https:$trimmed"
        !allowHttp && trimmed.startsWith("http://") -> "https://" + trimmed.removePrefix("http://")
        else -> trimmed
    }
}
