package com.dorrino.na.core.common.model

/**
 * The app's outside links: the four About pages and the contact email (a bare address or a
 * "mailto:" value). A null value is a link the app does not have.
 */
data class ExternalLinksModel(
    val firstLinkUrl: String? = null,
    val secondLinkUrl: String? = null,
    val thirdLinkUrl: String? = null,
    val fourthLinkUrl: String? = null,
    val contactEmail: String? = null,
)
