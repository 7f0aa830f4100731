/*
 * Handles a commit the remote side won: applies that record locally, then rewrites the tracker
 * entry to match it, no longer dirty.
 */
package com.fentato.data.sync

import com.fentato.data.entity.CloudSyncRecordEntity

internal suspend fun remoteWonUpsert(
    coordinator: SyncCoordinator,
    result: CommitResult,
    tracker: CloudSyncRecordEntity
) {
    // Unchecked cast: any other CommitResult throws ClassCastException here.
    result as CommitResult.RemoteWon
    val record = result.record
    coordinator.serializer.applyRemote(
        tableName = record.tableName,
        primaryKeyJson = record.primaryKeyJson,
        payload = record.payload,
        deleted = record.deleted
    )
    // Deleted records store an empty hash; all others store the hash of the canonical JSON
    // payload.
    coordinator.dao.upsertRecord(
        tracker.copy(
            payloadHash = if (record.deleted) "" else sha256(canonicalJson(record.payload)),
            baseRevision = record.revision,
            modifiedAtMillis = record.modifiedAtMillis,
            modifiedByDevice = record.modifiedByDevice,
            deleted = record.deleted,
            dirty = false
        )
    )
}
