// Stand-in for Cloud Firestore (firebase-firestore): the in-memory document store of this process,
// shared by every FirebaseFirestore instance. It applies writes atomically and tells the snapshot
// listeners whose documents changed, on the main thread as Firestore does.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.firebase.Timestamp
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal sealed class Write(val path: String) {
    class Set(path: String, val data: Map<String, Any?>) : Write(path)
    class Update(path: String, val data: Map<String, Any?>) : Write(path)
    class Delete(path: String) : Write(path)
}

internal object DocumentStore {
    private val lock = ReentrantLock()
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val subscriptions = mutableListOf<Subscription>()

    fun <T> locked(block: () -> T): T = lock.withLock(block)

    fun document(path: String): Map<String, Any?>? = locked { documents[path] }

    /** The documents directly in the collection at [collectionPath], ordered by id. */
    fun collection(collectionPath: String): List<Pair<String, Map<String, Any?>>> = locked {
        documents.tailMap("$collectionPath/").entries
            .takeWhile { it.key.startsWith("$collectionPath/") }
            .filter { '/' !in it.key.substring(collectionPath.length + 1) }
            .map { it.key to it.value }
    }

    /** Applies all [writes] or, when an update finds no document, none of them. */
    fun commit(writes: List<Write>) = locked {
        val now = Timestamp(Date())
        val staged = HashMap<String, Map<String, Any?>?>()
        for (write in writes) {
            val current = if (write.path in staged) staged[write.path] else documents[write.path]
            staged[write.path] = when (write) {
                is Write.Set -> storedMap(write.data, now)
                is Write.Update -> {
                    if (current == null) {
                        throw FirebaseFirestoreException(
                            "NOT_FOUND: No document to update: ${write.path}",
                            FirebaseFirestoreException.Code.NOT_FOUND
                        )
                    }
                    current + storedMap(write.data, now)
                }
                is Write.Delete -> null
            }
        }
        staged.forEach { (path, data) -> if (data == null) documents.remove(path) else documents[path] = data }
        subscriptions.forEach(Subscription::refresh)
    }

    fun subscribe(state: () -> Any?, deliver: (Any?) -> Unit): ListenerRegistration = locked {
        val subscription = Subscription(state, deliver)
        subscriptions += subscription
        subscription.refresh()
        ListenerRegistration {
            subscription.active = false
            locked { subscriptions -= subscription }
        }
    }

    /** Posts [deliver] with the new state each time the state differs from the last one posted. */
    private class Subscription(val state: () -> Any?, val deliver: (Any?) -> Unit) {
        @Volatile var active = true
        private var last: Any? = Unit

        fun refresh() {
            val current = state()
            if (current == last) return
            last = current
            Handler(Looper.getMainLooper()).post { if (active) deliver(current) }
        }
    }

    private fun storedMap(data: Map<String, Any?>, now: Timestamp?): Map<String, Any?> =
        data.entries.associateTo(LinkedHashMap()) { (key, value) -> key to stored(value, now) }

    /** A copy of [value] as Firestore keeps it: whole numbers as Long, fractions as Double. */
    fun stored(value: Any?, now: Timestamp? = null): Any? = when (value) {
        null, is String, is Boolean, is Timestamp -> value
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        is Double, is Float -> (value as Number).toDouble()
        is Date -> Timestamp(value)
        is FieldValue -> requireNotNull(now) { "FieldValue.serverTimestamp() can only be written." }
        is Map<*, *> -> storedMap(value.entries.associate { (key, item) -> key as String to item }, now)
        is List<*> -> value.map { stored(it, now) }
        is Array<*> -> value.map { stored(it, now) }
        else -> throw IllegalArgumentException("Invalid data. Unsupported type: ${value.javaClass.name}")
    }

    fun sameValue(left: Any?, right: Any?): Boolean =
        if (left is Number && right is Number && (left is Double || right is Double)) {
            left.toDouble() == right.toDouble()
        } else {
            left == right
        }
}
