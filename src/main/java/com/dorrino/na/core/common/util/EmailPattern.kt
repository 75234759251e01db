package com.dorrino.na.core.common.util

/** What an email address typed into a form has to look like, e.g. "reader@example.com". */
val emailPattern: Regex = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
