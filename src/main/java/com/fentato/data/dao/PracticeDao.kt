/*
 * Room data access for practice sessions. Inserts return the generated row id. The recent and
 * latest queries sort by endedAtMillis, newest first. Most reads come in two forms: a Flow that
 * re-emits whenever the table changes, and a suspend call that reads once.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.fentato.data.entity.PracticeSessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PracticeDao {
    @Insert
    suspend fun insert(session: PracticeSessionEntity): Long

    @Update
    suspend fun update(session: PracticeSessionEntity)

    /**
     * Returns at most limit rows, 20 by default. Rows with equal endedAtMillis come back in no
     * defined order.
     */
    @Query("SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT :limit")
    fun recent(limit: Int = 20): Flow<List<PracticeSessionEntity>>

    @Query("SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT :limit")
    suspend fun recentOnce(limit: Int = 20): List<PracticeSessionEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM practice_sessions WHERE id = :id LIMIT 1")
    suspend fun byId(id: Long): PracticeSessionEntity?

    @Query("SELECT AVG(sessionLoad) FROM practice_sessions WHERE dateEpochDay >= :fromEpochDay")
    fun averageLoadSince(fromEpochDay: Long): Flow<Double?>

    /**
     * Emits null while the table is empty. Otherwise it emits the session with the largest
     * endedAtMillis.
     */
    @Query("SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT 1")
    fun latest(): Flow<PracticeSessionEntity?>

    @Query("SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT 1")
    suspend fun latestOnce(): PracticeSessionEntity?

    @Query("DELETE FROM practice_sessions WHERE id = :id")
    suspend fun deleteById(id: Long)
}
