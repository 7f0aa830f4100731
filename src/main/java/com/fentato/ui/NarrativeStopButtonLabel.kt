package com.fentato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.io.File

private class NarrativeStopButtonLabel(
    private val extractionSubmitted: Boolean,
    private val isRecording: MutableState<Boolean>,
    private val recordingFile: MutableState<File?>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            when {
                isRecording.value -> "Cancel recording"
                // A null file, or one no longer on disk, falls through to Close.
                !extractionSubmitted && recordingFile.value?.exists() == true -> "Save for later"
                else -> "Close"
            },
        )
    }
}
