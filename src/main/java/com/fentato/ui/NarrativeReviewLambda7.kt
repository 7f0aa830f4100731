package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Usable only inside a RowScope, such as a button's content lambda.
 */
@Composable
internal fun RowScope.NarrativeReviewLambda7() {
  Text(
    text = "Save for later",
  )
}
