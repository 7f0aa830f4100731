/*
 * Room DAO keeping single-row readiness and practice drafts, each read and cleared at id 1 of its
 * table; the observe methods return Flows that emit null while that row is absent.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fentato.data.entity.PracticeDraftEntity
import com.fentato.data.entity.ReadinessDraftEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LogDraftDao {
    @Query("SELECT * FROM readiness_drafts WHERE id = 1")
    fun observeReadinessDraft(): Flow<ReadinessDraftEntity?>

    /**
     * REPLACE overwrites any row sharing the primary key, but only a draft with id 1 is read back.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertReadinessDraft(draft: ReadinessDraftEntity)

    @Query("DELETE FROM readiness_drafts WHERE id = 1")
    suspend fun clearReadinessDraft()

    @Query("SELECT * FROM practice_drafts WHERE id = 1")
    fun observePracticeDraft(): Flow<PracticeDraftEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPracticeDraft(draft: PracticeDraftEntity)

    @Query("DELETE FROM practice_drafts WHERE id = 1")
    suspend fun clearPracticeDraft()
}
