// Stand-in for Cloud Firestore (firebase-firestore): collection and document references, equality
// queries with a limit, and the snapshots they read from the in-memory DocumentStore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Queries filter the direct documents of one collection by field equality and an optional limit,
 * and snapshots wrap the maps the store keeps.
 */
open class Query internal constructor(
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val limit: Long? = null,
) {
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(collectionPath, filters + (field to DocumentStore.stored(value)), limit)

    fun limit(limit: Long): Query = Query(collectionPath, filters, limit)

    /**
     * The task is already complete when it is returned, unlike Firestore, which reads
     * asynchronously.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot(results()))

    /**
     * Both snapshot listeners here always pass a null error, whereas Firestore can report listener
     * failures through it.
     */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        DocumentStore.subscribe(::results) {
            @Suppress("UNCHECKED_CAST")
            listener.onEvent(snapshot(it as List<Pair<String, Map<String, Any?>>>), null)
        }

    private fun results(): List<Pair<String, Map<String, Any?>>> = DocumentStore.collection(collectionPath)
        .filter { (_, data) -> filters.all { (field, value) -> field in data && DocumentStore.sameValue(data[field], value) } }
        .take(limit?.toInt() ?: Int.MAX_VALUE)

    private fun snapshot(results: List<Pair<String, Map<String, Any?>>>) =
        QuerySnapshot(results.map { (path, data) -> DocumentSnapshot(DocumentReference(path), data) })
}

class CollectionReference internal constructor(path: String) : Query(path) {
    val id: String get() = collectionPath.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = DocumentReference("$collectionPath/$documentPath")
}

class DocumentReference internal constructor(val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference("$path/$collectionPath")

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        DocumentStore.subscribe({ DocumentStore.document(path) }) {
            @Suppress("UNCHECKED_CAST")
            listener.onEvent(DocumentSnapshot(this, it as Map<String, Any?>?), null)
        }

    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val data: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = data != null

    /** A copy of the field's value, so changing it leaves the store as it was. */
    operator fun get(field: String): Any? = DocumentStore.stored(data?.get(field))

    fun getLong(field: String): Long? = (data?.get(field) as Number?)?.toLong()

    fun getString(field: String): String? = data?.get(field) as String?

    fun getBoolean(field: String): Boolean? = data?.get(field) as Boolean?
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}
