package com.dorrino.na.core.ui.components.vizbee

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import tv.vizbee.api.VizbeeContext

/**
 * The cast button. A tap calls [onCastClick] with whether a cast session is connected;
 * [isTVStream] marks a live TV stream rather than a clip.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun VizbeeRemoteButton(
    modifier: Modifier = Modifier,
    isTVStream: Boolean,
    onCastClick: (Boolean) -> Unit,
) {
    Icon(
        painter = painterResource(R.drawable.ic_cast),
        contentDescription = "Cast",
        modifier = modifier.clickable {
            onCastClick(VizbeeContext.getInstance().sessionManager?.isConnected == true)
        },
        tint = AppColors.iconOnDark,
    )
}
