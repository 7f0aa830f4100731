package com.fentato.data.entity

import androidx.room.Entity

/** Traceback de um draft para item de um plano de reabilitação (origem do treino). */
@Entity(
    tableName = "rehab_draft_program_sources",
    primaryKeys = ["draftId", "focus"],
)
/**
 * The composite key (draftId, focus) allows at most one program source per focus within a draft.
 */
data class RehabDraftProgramSourceEntity(
    val draftId: Long,
    val focus: String,
    val programId: Long,
    val programWorkoutRowId: Long,
)
