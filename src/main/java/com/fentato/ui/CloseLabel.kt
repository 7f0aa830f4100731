/*
 * Renders the fixed text "Close"; its RowScope receiver means only row content can call it.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CloseLabel() {
  Text(
    text = "Close",
  )
}
