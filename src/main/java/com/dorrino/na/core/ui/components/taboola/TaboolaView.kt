package com.dorrino.na.core.ui.components.taboola

import androidx.compose.runtime.Composable
import com.taboola.android.TBLClassicComposeUnit

/** The Taboola recommendations of [unit], under an article. */
@Composable
fun TaboolaView(unit: TBLClassicComposeUnit) {
    unit.GetClassicUnitView()
}
