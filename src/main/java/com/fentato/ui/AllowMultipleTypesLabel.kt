/*
 * Shows a caption naming the mode the toggle would switch to, and recomposes whenever the shared
 * flag changes.
 */
package com.fentato.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AllowMultipleTypesLabel(allowMultipleTypes: MutableState<Boolean>) {
    Text(if (allowMultipleTypes.value) "Use one type" else "Log more than one type")
}
