/*
 * Tracks which library program is active for each focus and logs the workout rows finished in it.
 * completeAndAdvance is the main write path: inside one transaction it records the finished row,
 * then either points the program at the next row or marks it COMPLETED. The observe queries return
 * Room Flows that emit again when their tables change, so active and completed-step lists refresh
 * after each advance.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fentato.data.entity.ActiveLibraryProgramEntity
import com.fentato.data.entity.CompletedLibraryProgramStepEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ActiveLibraryProgramDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertActive(program: ActiveLibraryProgramEntity)

    /**
     * The default status shows only programs still in progress; a program drops out once
     * updateStatus sets COMPLETED, and the most recently touched program comes first.
     */
    @Query("SELECT * FROM active_library_programs WHERE status = :status ORDER BY updatedAtMillis DESC")
    fun observeActive(status: String = "ACTIVE"): Flow<List<ActiveLibraryProgramEntity>>

    @Query("SELECT * FROM completed_library_program_steps ORDER BY completedAtMillis DESC")
    fun observeCompletedSteps(): Flow<List<CompletedLibraryProgramStepEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCompletedStep(step: CompletedLibraryProgramStepEntity)

    /**
     * Rows are matched by focus, not by id, so every program row with that focus is moved; the
     * default status also sets a COMPLETED row back to ACTIVE.
     */
    @Query("UPDATE active_library_programs SET currentProgramWorkoutId = :rowId, updatedAtMillis = :updatedAtMillis, status = :status WHERE focus = :focus")
    suspend fun updateActiveStep(focus: String, rowId: Long, updatedAtMillis: Long, status: String = "ACTIVE")

    @Query("UPDATE active_library_programs SET status = :status, updatedAtMillis = :updatedAtMillis WHERE focus = :focus")
    suspend fun updateStatus(focus: String, status: String, updatedAtMillis: Long)

    @Transaction
    suspend fun completeAndAdvance(
        focus: String,
        programId: Long,
        completedRowId: Long,
        nextRowId: Long?
    ) {
        // A single timestamp is reused, so the step's completedAtMillis equals the program's
        // updatedAtMillis.
        val completedAt = System.currentTimeMillis()
        insertCompletedStep(
            CompletedLibraryProgramStepEntity(
                focus = focus,
                programId = programId,
                programWorkoutRowId = completedRowId,
                completedAtMillis = completedAt
            )
        )
        // A null next row means there is no step after this one: for example, finishing row 12
        // with nextRowId null marks the program COMPLETED, while nextRowId 13 makes row 13
        // current.
        if (nextRowId == null) {
            updateStatus(focus = focus, status = "COMPLETED", updatedAtMillis = completedAt)
        } else {
            updateActiveStep(focus = focus, rowId = nextRowId, updatedAtMillis = completedAt)
        }
    }
}
