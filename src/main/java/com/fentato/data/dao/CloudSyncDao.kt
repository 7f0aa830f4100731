/*
 * Keeps one cloud sync account row and a sync-state row per recordKey, where dirty = 1 marks a
 * record still waiting to be pushed. Reads, updates and deletes of the account target only id 1.
 * Dirty records come back oldest change first, and the pending counts are built on the same dirty
 * flag.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fentato.data.entity.CloudSyncAccountEntity
import com.fentato.data.entity.CloudSyncRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CloudSyncDao {
    /**
     * Returns null when no account row with id 1 exists.
     */
    @Query("SELECT * FROM cloud_sync_account WHERE id = 1")
    suspend fun account(): CloudSyncAccountEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAccount(account: CloudSyncAccountEntity)

    /**
     * Removes only the account; record rows stay until clearRecords runs.
     */
    @Query("DELETE FROM cloud_sync_account WHERE id = 1")
    suspend fun clearAccount()

    @Query("SELECT * FROM cloud_sync_records")
    suspend fun allRecords(): List<CloudSyncRecordEntity>

    @Query("SELECT * FROM cloud_sync_records WHERE recordKey = :recordKey")
    suspend fun record(recordKey: String): CloudSyncRecordEntity?

    @Query("SELECT * FROM cloud_sync_records WHERE dirty = 1 ORDER BY modifiedAtMillis ASC")
    suspend fun dirtyRecords(): List<CloudSyncRecordEntity>

    /**
     * Returns 0 when no record is dirty.
     */
    @Query("SELECT COUNT(*) FROM cloud_sync_records WHERE dirty = 1")
    suspend fun pendingCount(): Int

    /**
     * Runs the same count as pendingCount as a Flow that emits again whenever cloud_sync_records
     * changes.
     */
    @Query("SELECT COUNT(*) FROM cloud_sync_records WHERE dirty = 1")
    fun observePendingCount(): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRecord(record: CloudSyncRecordEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRecords(records: List<CloudSyncRecordEntity>)

    /**
     * Deletes every record, dirty or not, so unpushed changes are lost.
     */
    @Query("DELETE FROM cloud_sync_records")
    suspend fun clearRecords()

    /**
     * Stamps the account's last sync time; pushDirty has already cleared dirty on each record it
     * pushed.
     */
    @Query("UPDATE cloud_sync_account SET lastSyncAtMillis = :atMillis WHERE id = 1")
    suspend fun markSynced(atMillis: Long)
}
