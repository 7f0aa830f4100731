/*
 * Prefers the remote change over a local record when its timestamp is later, or equal with a
 * greater device id.
 */
package com.fentato.data.sync

import com.fentato.data.entity.CloudSyncRecordEntity

class SyncConflictResolver {
    fun remoteWins(
        local: CloudSyncRecordEntity,
        remoteModifiedAt: Long,
        remoteDeviceId: String
    ): Boolean = remoteModifiedAt > local.modifiedAtMillis ||
        (remoteModifiedAt == local.modifiedAtMillis && remoteDeviceId > local.modifiedByDevice)
}
