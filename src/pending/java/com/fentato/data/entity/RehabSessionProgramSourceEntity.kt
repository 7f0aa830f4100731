package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index

/** Traceback de uma sessão para item de um plano de reabilitação (origem do treino). */
@Entity(
    tableName = "rehab_session_program_source",
    primaryKeys = ["sessionId", "focus"],
    indices = [Index(value = ["sessionId"]), Index(value = ["programId"])],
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
