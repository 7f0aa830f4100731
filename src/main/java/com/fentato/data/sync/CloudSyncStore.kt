/*
 * Per-user cloud storage contract. Records sit under a numeric generation that can be advanced and
 * whose old records can be purged, and a commit returns either a revision or the winning remote
 * record.
 */
package com.fentato.data.sync

import com.google.firebase.firestore.ListenerRegistration

internal interface CloudSyncStore {
    suspend fun ensureAccount(uid: String, localGeneration: Long?): Long
    suspend fun records(uid: String): List<CloudRecord>
    suspend fun commit(uid: String, local: CloudRecord): CommitResult
    suspend fun incrementGeneration(uid: String, currentGeneration: Long): Long
    suspend fun deleteGenerationRecords(uid: String, oldGeneration: Long)
    /**
     * Returns null by default, so a store without change notifications need not override it.
     */
    fun listen(uid: String, onChanged: (Throwable?) -> Unit): ListenerRegistration? = null
}
