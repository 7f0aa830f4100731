/*
 * Picks Hide transcript when the shared flag is true and View transcript when false, recomposing
 * as it changes.
 */
package com.fentato.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ShowTranscriptLabel(showTranscript: MutableState<Boolean>) {
    Text(if (showTranscript.value) "Hide transcript" else "View transcript")
}
