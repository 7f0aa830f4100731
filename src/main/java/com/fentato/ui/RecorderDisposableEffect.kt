package com.fentato.ui

import androidx.compose.runtime.DisposableEffectResult
import com.fentato.domain.AppOwnedWavRecorder

class RecorderDisposableEffect(
    private val recorder: AppOwnedWavRecorder,
) : DisposableEffectResult {
    override fun dispose() {
        // Cancels only a recording still in progress when the effect is disposed.
        if (recorder.isRecording) recorder.cancel()
    }
}
