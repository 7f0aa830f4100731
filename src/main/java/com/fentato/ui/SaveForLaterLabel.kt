/*
 * Renders the fixed text "Save for later", callable only where a RowScope receiver is available,
 * such as row content.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.SaveForLaterLabel() {
  Text(
    text = "Save for later",
  )
}
