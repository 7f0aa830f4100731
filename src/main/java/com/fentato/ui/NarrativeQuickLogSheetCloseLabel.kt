/*
 * Picks the close-button label for the narrative quick-log sheet from recording and extraction
 * state.
 */
package com.fentato.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.io.File

@Composable
internal fun NarrativeQuickLogSheetCloseLabel(
    extractionSubmitted: Boolean,
    isRecording: MutableState<Boolean>,
    recordingFile: MutableState<File?>,
) {
    Text(
        when {
            isRecording.value -> "Cancel recording"
            // This case is reached only when not recording; an unsubmitted file that exists on
            // disk keeps its audio, while a null or missing file falls through to Close.
            !extractionSubmitted && recordingFile.value?.exists() == true -> "Save for later"
            else -> "Close"
        },
    )
}
