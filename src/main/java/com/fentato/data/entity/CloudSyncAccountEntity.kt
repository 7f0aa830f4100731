/*
 * Room table for the cloud sync account, with a generation counter and a nullable last sync time.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 1, so rows built without an id share one key.
 */
@Entity(tableName = "cloud_sync_account")
data class CloudSyncAccountEntity(
    @PrimaryKey val id: Int = 1,
    val uid: String,
    val generation: Long,
    val deviceId: String,
    val lastSyncAtMillis: Long? = null,
)
