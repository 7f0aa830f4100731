// Stand-in for Cloud Firestore (firebase-firestore): transactions and write batches, whose writes
// the in-memory DocumentStore applies together when they commit.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class Transaction internal constructor() {
    internal val writes = mutableListOf<Write>()

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    operator fun get(documentRef: DocumentReference): DocumentSnapshot =
        DocumentSnapshot(documentRef, DocumentStore.document(documentRef.path))

    fun set(documentRef: DocumentReference, data: Map<String, Any?>): Transaction =
        apply { writes += Write.Set(documentRef.path, data) }

    /** Fails the whole transaction at commit when the document does not exist. */
    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction =
        apply { writes += Write.Update(documentRef.path, data) }
}

class WriteBatch internal constructor() {
    private val writes = mutableListOf<Write>()

    fun delete(documentRef: DocumentReference): WriteBatch = apply { writes += Write.Delete(documentRef.path) }

    fun commit(): Task<Void> = try {
        DocumentStore.commit(writes)
        Tasks.forResult(null)
    } catch (error: Exception) {
        Tasks.forException(error)
    }
}
