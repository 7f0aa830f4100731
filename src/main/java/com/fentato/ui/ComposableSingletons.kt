package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable content used by the narrative recording screen.
object ComposableSingletons {
  /**
   * Each lambda is created once as an object property, so passing it keeps the same instance
   * across recompositions. The RowScope receiver limits it to row-typed slots.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text("Save for later")
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text("Keep note only")
  }

  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text("Try again")
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text("Save for later")
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text("Keep note only")
  }

  /**
   * With no receiver, these fit slots that take plain composable content.
   */
  internal val lambda_6: @Composable () -> Unit = {
    Text("Save for later")
  }

  internal val lambda_7: @Composable () -> Unit = {
    Text("Save for later")
  }

  internal val lambda_8: @Composable RowScope.() -> Unit = {
    Text("Continue to review")
  }

  internal val lambda_9: @Composable RowScope.() -> Unit = {
    Text("Close")
  }

  internal val lambda_10: @Composable RowScope.() -> Unit = {
    Text("Continue to review")
  }
}
