/*
 * Keeps sync data in Firestore under users/{uid}: a per-user "generation" counter on the user
 * document, and one document per record in its "records" subcollection. ensureAccount seeds or
 * reads that counter, records and commit read and write single records, incrementGeneration
 * advances the counter, and deleteGenerationRecords clears records tagged with an old generation.
 * Each read-then-write runs in a Firestore transaction, and every Task is awaited through
 * awaitTask so callers suspend until it finishes. listen tells callers when anything under the
 * user changes.
 */
package com.fentato.data.sync

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

internal class FirestoreCloudSyncStore(
    private val firestore: FirebaseFirestore
) : CloudSyncStore {

    /**
     * Returns the stored generation when the user document exists and ignores localGeneration.
     * Otherwise it creates the document with localGeneration, or 1 when that is null, so the first
     * device seeds the account with its own generation.
     */
    override suspend fun ensureAccount(uid: String, localGeneration: Long?): Long {
        val reference = firestore.collection("users").document(uid)
        return awaitTask(
            firestore.runTransaction { transaction ->
                val snapshot = transaction[reference]
                if (snapshot.exists()) {
                    // A document without the field yields 1 instead of failing.
                    snapshot.getLong("generation") ?: 1L
                } else {
                    val generation = localGeneration ?: 1L
                    transaction.set(
                        reference,
                        mapOf(
                            "generation" to generation,
                            "schemaVersion" to 1,
                            "createdAt" to FieldValue.serverTimestamp(),
                            "updatedAt" to FieldValue.serverTimestamp()
                        )
                    )
                    generation
                }
            }
        )
    }

    override suspend fun records(uid: String): List<CloudRecord> {
        val snapshot = awaitTask(
            firestore.collection("users").document(uid).collection("records").get()
        )
        // Documents missing tableName, primaryKeyJson or generation are dropped rather than
        // failing the whole list.
        return snapshot.documents.mapNotNull { it.toCloudRecord() }
    }

    /**
     * Writes the local record unless the stored copy wins. It returns either the stored copy for
     * the caller to adopt or the revision that was written.
     */
    override suspend fun commit(uid: String, local: CloudRecord): CommitResult {
        val reference = firestore.collection("users").document(uid)
            .collection("records")
            .document(local.recordKey)
        return awaitTask(
            firestore.runTransaction { transaction ->
                val remote = transaction[reference].toCloudRecord()
                // The remote copy is kept only if it has a higher revision and is newer;
                // equal timestamps are broken by comparing device ids.
                val remoteWins = remote != null &&
                    remote.revision > local.revision &&
                    (
                        remote.modifiedAtMillis > local.modifiedAtMillis ||
                            (
                                remote.modifiedAtMillis == local.modifiedAtMillis &&
                                    remote.modifiedByDevice > local.modifiedByDevice
                                )
                        )
                if (remoteWins) {
                    CommitResult.RemoteWon(remote)
                } else {
                    // The written revision always exceeds both copies. Remote 5 and local 3 gives
                    // 6; no remote and local 0 gives 1.
                    val revision = maxOf(remote?.revision ?: 0, local.revision) + 1
                    transaction.set(
                        reference,
                        mapOf(
                            "recordKey" to local.recordKey,
                            "tableName" to local.tableName,
                            "primaryKeyJson" to local.primaryKeyJson,
                            "generation" to local.generation,
                            "revision" to revision,
                            "schemaVersion" to 1,
                            "modifiedAtMillis" to local.modifiedAtMillis,
                            "modifiedByDevice" to local.modifiedByDevice,
                            "deleted" to local.deleted,
                            "payload" to local.payload,
                            "serverUpdatedAt" to FieldValue.serverTimestamp()
                        )
                    )
                    CommitResult.Committed(revision)
                }
            }
        )
    }

    /**
     * Bumps the larger of the stored value and currentGeneration, so a stale caller cannot move
     * the counter backwards: stored 7 and caller 5 gives 8. Firestore's update fails when the user
     * document is absent, so ensureAccount must run first.
     */
    override suspend fun incrementGeneration(uid: String, currentGeneration: Long): Long {
        val reference = firestore.collection("users").document(uid)
        return awaitTask(
            firestore.runTransaction { transaction ->
                val current = transaction[reference].getLong("generation") ?: currentGeneration
                val next = maxOf(current, currentGeneration) + 1L
                transaction.update(
                    reference,
                    mapOf(
                        "generation" to next,
                        "updatedAt" to FieldValue.serverTimestamp()
                    )
                )
                next
            }
        )
    }

    override suspend fun deleteGenerationRecords(uid: String, oldGeneration: Long) {
        val collection = firestore.collection("users").document(uid).collection("records")
        // Each pass re-queries instead of paging, because the documents deleted in the previous
        // batch no longer match.
        var snapshot = awaitTask(
            collection.whereEqualTo("generation", oldGeneration).limit(400).get()
        )
        // Delete in batches of at most 400 documents until none of the old generation remain.
        while (!snapshot.isEmpty) {
            val batch = firestore.batch()
            snapshot.documents.forEach { document -> batch.delete(document.reference) }
            awaitTask(batch.commit())
            snapshot = awaitTask(
                collection.whereEqualTo("generation", oldGeneration).limit(400).get()
            )
        }
    }

    override fun listen(uid: String, onChanged: (Throwable?) -> Unit): ListenerRegistration {
        val userReference = firestore.collection("users").document(uid)
        // Both listeners pass on only the error, or null on success. Callers therefore learn that
        // something changed but must fetch the data themselves, for example through records.
        val userRegistration = userReference.addSnapshotListener { _, error -> onChanged(error) }
        val recordRegistration = userReference.collection("records").addSnapshotListener { _, error ->
            onChanged(error)
        }
        // One remove call detaches both listeners.
        return ListenerRegistration {
            userRegistration.remove()
            recordRegistration.remove()
        }
    }

    private fun DocumentSnapshot.toCloudRecord(): CloudRecord? {
        if (!exists()) return null
        // The other fields fall back to defaults, so only the three required fields decide whether
        // a document is readable.
        return CloudRecord(
            recordKey = id,
            tableName = getString("tableName") ?: return null,
            primaryKeyJson = getString("primaryKeyJson") ?: return null,
            generation = getLong("generation") ?: return null,
            revision = getLong("revision") ?: 0L,
            modifiedAtMillis = getLong("modifiedAtMillis") ?: 0L,
            modifiedByDevice = getString("modifiedByDevice").orEmpty(),
            deleted = getBoolean("deleted") ?: false,
            payload = get("payload") as? Map<String, Any?> ?: emptyMap()
        )
    }
}
