package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Callers must supply a RowScope, so this only works within row content.
 */
@Composable
internal fun RowScope.NarrativeReviewLambda8() {
  Text(
    text = "Keep note only",
  )
}
