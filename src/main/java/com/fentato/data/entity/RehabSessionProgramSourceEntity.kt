package com.fentato.data.entity

import androidx.room.Entity

/** Traceback de uma sessão para item de um plano de reabilitação (origem do treino). */
@Entity(
    tableName = "rehab_session_program_sources",
    primaryKeys = ["sessionId", "focus"],
)
/**
 * The composite key (sessionId, focus) allows at most one program source per focus within a
 * session.
 */
data class RehabSessionProgramSourceEntity(
    val sessionId: Long,
    val focus: String,
    val programId: Long,
    val programWorkoutRowId: Long,
)
