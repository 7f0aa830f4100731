/*
 * Applies a record received from the cloud to the local tables through the serializer, then stores
 * it in the sync tracker as clean at the remote revision, tagged with the caller's generation and
 * the precomputed remoteHash.
 */
package com.fentato.data.sync

import com.fentato.data.entity.CloudSyncRecordEntity

internal suspend fun remoteRecordUpsert(
    coordinator: SyncCoordinator,
    cloudRow: CloudRecord,
    remoteHash: String,
    generation: Long,
    deviceId: String
) {
    // Runs first, so if applyRemote throws, the tracker row is left untouched.
    coordinator.serializer.applyRemote(
        tableName = cloudRow.tableName,
        primaryKeyJson = cloudRow.primaryKeyJson,
        payload = cloudRow.payload,
        deleted = cloudRow.deleted
    )
    // Stored clean, with the remote revision as base revision; a blank remote device id falls
    // back to deviceId.
    coordinator.dao.upsertRecord(
        CloudSyncRecordEntity(
            recordKey = cloudRow.recordKey,
            tableName = cloudRow.tableName,
            primaryKeyJson = cloudRow.primaryKeyJson,
            payloadHash = remoteHash,
            baseRevision = cloudRow.revision,
            modifiedAtMillis = cloudRow.modifiedAtMillis,
            modifiedByDevice = cloudRow.modifiedByDevice.ifBlank { deviceId },
            deleted = cloudRow.deleted,
            dirty = false,
            generation = generation
        )
    )
}
