package com.dorrino.na.core.networking.json

/*
 * Readers for JSON objects parsed by Moshi into maps (numbers arrive as Double).
 */

/** The value of [key] as text; whole numbers without a decimal point. */
internal fun Map<String, Any?>.string(key: String): String? =
    when (val value = this[key]) {
        null -> null
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

/** The value of [key] as a whole number, or [default]. */
internal fun Map<String, Any?>.int(key: String, default: Int): Int =
    when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: default
        else -> default
    }

/** The value of [key] as a Boolean, or null. */
internal fun Map<String, Any?>.boolean(key: String): Boolean? = this[key] as? Boolean

/** The object under [key], or null. */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.obj(key: String): Map<String, Any?>? = this[key] as? Map<String, Any?>

/** The objects of the array under [key]; empty when there is none. */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.objects(key: String): List<Map<String, Any?>> =
    (this[key] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()
