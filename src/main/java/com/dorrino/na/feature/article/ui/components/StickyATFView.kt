/*
 * Shows one 320x50 GAM ad in a full-width strip and reloads it on a timer. A LaunchedEffect keyed
 * on the interval writes the current time into a remembered state every 20000 ms. Reading that
 * state as loadTrigger recomposes the view, so GAMAdView receives a new trigger value. The size
 * strings are literals, so the 320x50 branches are always chosen.
 */
package com.dorrino.na.feature.article.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.ads.GAMAdView
import kotlinx.coroutines.delay

/**
 * 固定頂部廣告（Sticky ATF）合成元件。
 *
 * 以 "320x50" 尺寸在置中的區塊內渲染一則 GAM 廣告，
 * 並定時更新觸發值讓廣告重新載入。
 * 當 [sstsPath] 為空白時僅保留佔位空間，不載入廣告。
 *
 * @param sstsPath GAM SSTS 路徑，接在廣告單元路徑之後形成完整路徑
 * @param onAdImpression 廣告事件回呼，透過 [GAMAdView] 向上層傳遞，可為 null
 * @param onAdNotReady 廣告事件回呼，透過 [GAMAdView] 向上層傳遞，可為 null
 */
@Composable
fun StickyATFView(
    sstsPath: String,
    onAdImpression: ((String, Map<String, String?>) -> Unit)?,
    onAdNotReady: ((String, Map<String, String?>) -> Unit)?
) {
    // 廣告自動刷新間隔（毫秒）
    val refreshIntervalMs = "20000".toLongOrNull() ?: 20000L
    // 刷新觸發值：變更時讓 GAMAdView 重新載入廣告
    val adRefreshTrigger = remember { mutableStateOf(0L) }

    // 每隔 [refreshIntervalMs] 更新 [adRefreshTrigger] 以觸發廣告刷新
    LaunchedEffect(refreshIntervalMs) {
        // A non-positive interval skips the loop entirely, so no refresh is ever scheduled.
        if (refreshIntervalMs > 0) {
            // Runs until the effect is cancelled, when the view leaves composition or the key
            // changes; delay is where cancellation takes effect.
            while (true) {
                delay(refreshIntervalMs)
                // Each tick comes 20000 ms after the last, so the timestamp always differs from
                // the stored value and the state write always counts as a change.
                adRefreshTrigger.value = System.currentTimeMillis()
            }
        }
    }

    // 依廣告尺寸 "320x50" 決定廣告區與外框的寬高
    val width = if ("320x50".startsWith("320")) 320.dp else 300.dp
    val height = if ("320x50".endsWith("50")) 50.dp else 500.dp
    // The strip is 16dp taller than the 50dp ad, leaving room for the vertical padding.
    val containerHeight = if ("320x50".endsWith("50")) 66.dp else 516.dp

    // 固定廣告區塊：置中佈局
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(containerHeight)
            .background(AppColors.adBackground, RectangleShape)
            .padding(vertical = AppSpacing.mediumPadding),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(width)
                .height(height)
                .background(AppColors.adBackground, RectangleShape)
        ) {
            // A blank path keeps the strip's space but creates no ad view.
            if (sstsPath.isNotBlank()) {
                GAMAdView(
                    slotName = "/NETWORK_CODE/example-station_Apps/article_atf" + sstsPath,
                    sizes = "320x50",
                    templateId = "sticky_atf_ad",
                    loadTrigger = adRefreshTrigger.value,
                    onAdImpression = onAdImpression,
                    onAdNotReady = onAdNotReady
                )
            }
        }
    }
}
