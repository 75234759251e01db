package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The handle at the top of a bottom sheet (Material's); [modifier] null for none. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDragHandle(modifier: Modifier?) {
    BottomSheetDefaults.DragHandle(modifier ?: Modifier)
}
