package com.dorrino.na.core.ui.copy

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

/** Text of a copy key, resolved by LocalCopyResolver with the bundled string as the default. */
@Composable
fun CopyText(
    key: OnboardingCopy,
    style: TextStyle,
    color: Color,
) {
    Text(
        text = LocalCopyResolver.current.resolve(key.key, stringResource(key.defaultRes)),
        style = style,
        color = color,
    )
}
