package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * This needs a RowScope receiver, so it only works within row content.
 */
@Composable
internal fun RowScope.NarrativeReviewLambda4() {
  Text(
    text = "Save for later",
  )
}
