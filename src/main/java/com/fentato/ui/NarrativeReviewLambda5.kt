package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Only row content can call this, because of the RowScope receiver.
 */
@Composable
internal fun RowScope.NarrativeReviewLambda5() {
  Text(
    text = "Keep note only",
  )
}
