/*
 * Shows the primary bottom bar only while settings are closed. Tab taps write straight to
 * selectedTab. The voice action clears any pending narrative, earlier confirmation and error
 * before opening the narrative sheet.
 */
package com.fentato.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.fentato.domain.NarrativeConfirmationResult

@Composable
internal fun FentaToAppBottomBarContent(
    pendingNarrativeId: MutableState<Long?>,
    showSettings: MutableState<Boolean>,
    selectedTab: MutableState<Tab>,
    voiceConfirmationResult: MutableState<NarrativeConfirmationResult?>,
    voiceSubmissionError: MutableState<String?>,
    showNarrativeSheet: MutableState<Boolean>,
) {
    if (!showSettings.value) {
        PrimaryBottomBar(
            selectedTab = selectedTab.value,
            onSelectTab = remember { { tab -> selectedTab.value = tab } },
            onVoiceLog = remember(pendingNarrativeId) {
                {
                    // These are cleared before the sheet opens so that it does not show the result
                    // of an earlier submission.
                    pendingNarrativeId.value = null
                    voiceConfirmationResult.value = null
                    voiceSubmissionError.value = null
                    showNarrativeSheet.value = true
                }
            },
        )
    }
}
