package com.dorrino.na.core.designsystem.tokens.migrateout.labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** Body copy in the body text style, dark grey unless [color] is given. */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppColors.bodyText,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = AppTypography.bodyText,
    )
}

/** Small copy in the caption style, grey unless [color] is given. A null [modifier] means none. */
@Composable
fun BodyTextSmall(
    text: String,
    modifier: Modifier? = null,
    color: Color = AppColors.secondaryText,
) {
    Text(
        text = text,
        modifier = modifier ?: Modifier,
        color = color,
        style = AppTypography.caption,
    )
}
