/*
 * Renders the fixed text "Try again"; its RowScope receiver limits callers to row content.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.TryAgainLabel() {
  Text(
    text = "Try again",
  )
}
