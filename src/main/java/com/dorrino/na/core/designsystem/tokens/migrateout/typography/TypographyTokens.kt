package com.dorrino.na.core.designsystem.tokens.migrateout.typography

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Type scale of the older token set: sizes as (font size, line height) pairs, and weights. */
object TypographyTokens {
    /** Headline sizes, each a (font size, line height) pair. */
    object Headline {
        val large: Pair<TextUnit, TextUnit> = 28.sp to 36.sp
        val small: Pair<TextUnit, TextUnit> = 18.sp to 24.sp
    }

    /** Font weights. */
    object Weight {
        val bold: FontWeight = FontWeight.Bold
        val semiBold: FontWeight = FontWeight.SemiBold
    }
}
