/*
 * Renders the fixed text "Keep note only", callable only where a RowScope receiver is available,
 * such as row content.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.KeepNoteOnlyLabel() {
  Text(
    text = "Keep note only",
  )
}
