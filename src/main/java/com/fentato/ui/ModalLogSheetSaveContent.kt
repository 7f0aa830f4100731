/*
 * Renders the rehab log sheet's finishing button, whose label follows the draft's state and whose
 * click returns the draft with session pain and effort scores attached.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ModalLogSheetSaveContent(
    rehabDraft: RehabWorkoutDraft,
    isSaving: Boolean,
    onSaveRehab: (RehabWorkoutDraft, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // Checks run in order, so a save in progress overrides every label, and progress focuses
        // win over program sources when both are non-empty.
        val label = when {
            isSaving -> "Saving…"
            rehabDraft.progressFocuses.isNotEmpty() -> "Finish & advance phase"
            rehabDraft.programSources.isNotEmpty() -> "Finish & repeat phase"
            else -> "Finish workout"
        }
        // Disabled while saving or when no sets exist; the click always passes false as
        // onSaveRehab's second argument.
        EditorialPrimaryButton(
            text = label,
            enabled = !isSaving && rehabDraft.sets.isNotEmpty(),
            onClick = {
                // Session scores are the highest values logged across all sets.
                val peakPain = rehabDraft.sets.maxOfOrNull { it.peakPain } ?: 0
                val effort = rehabDraft.sets.maxOfOrNull { it.effort } ?: 0
                onSaveRehab(rehabDraftWithSessionScores(rehabDraft, peakPain, effort), false)
            },
        )
    }
}
