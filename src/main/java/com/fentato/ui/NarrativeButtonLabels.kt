package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable content used by the narrative recording screen.
object NarrativeButtonLabels {
  /**
   * Each lambda is created once as an object property, so passing it keeps the same instance
   * across recompositions. The RowScope receiver limits it to row-typed slots.
   */
  internal val saveForLater: @Composable RowScope.() -> Unit = {
    Text("Save for later")
  }

  internal val keepNoteOnly: @Composable RowScope.() -> Unit = {
    Text("Keep note only")
  }

  internal val tryAgain: @Composable RowScope.() -> Unit = {
    Text("Try again")
  }

  /**
   * With no receiver, this fits slots that take plain composable content.
   */
  internal val saveForLaterText: @Composable () -> Unit = {
    Text("Save for later")
  }

  internal val continueToReview: @Composable RowScope.() -> Unit = {
    Text("Continue to review")
  }

  internal val close: @Composable RowScope.() -> Unit = {
    Text("Close")
  }
}
