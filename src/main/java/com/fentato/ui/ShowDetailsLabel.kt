/*
 * Captions a toggle with its next action: Hide details when the shared flag is true, otherwise
 * Edit details.
 */
package com.fentato.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ShowDetailsLabel(showDetails: MutableState<Boolean>) {
    Text(if (showDetails.value) "Hide details" else "Edit details")
}
