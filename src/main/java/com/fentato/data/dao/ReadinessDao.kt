package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.fentato.data.entity.ReadinessCheckEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReadinessDao {
    @Insert
    suspend fun insert(check: ReadinessCheckEntity): Long

    @Update
    suspend fun update(check: ReadinessCheckEntity)

    @Query("SELECT * FROM readiness_checks ORDER BY createdAtMillis DESC LIMIT :limit")
    fun recent(limit: Int = 20): Flow<List<ReadinessCheckEntity>>

    @Query("SELECT * FROM readiness_checks ORDER BY createdAtMillis DESC LIMIT 1")
    fun latest(): Flow<ReadinessCheckEntity?>

    @Query("SELECT * FROM readiness_checks ORDER BY createdAtMillis DESC LIMIT 1")
    suspend fun latestOnce(): ReadinessCheckEntity?

    @Query("DELETE FROM readiness_checks WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Clears the rehab session link on every check that has a practice session link. The practice
     * link itself stays. Checks without a practice link are untouched.
     */
    @Query("UPDATE readiness_checks SET rehabSessionId = NULL WHERE practiceSessionId IS NOT NULL")
    suspend fun clearRehabLinksFromPracticeLinkedChecks()
}
