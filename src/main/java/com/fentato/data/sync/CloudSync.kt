/*
 * Holds the shared sync helpers: the fixed list of tables to sync, each with its key columns and
 * an optional SQL row filter, plus a way to queue one network-bound sync job. It also builds
 * URL-safe record keys, canonical JSON strings and their SHA-256 digests. A bridge turns Play
 * Services Task callbacks into suspending calls.
 */
package com.fentato.data.sync

import android.content.Context
import android.util.Base64
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Tables with a whereClause sync only rows tied to a CONFIRMED narrative log, nesting
 * subqueries through each parent table.
 */
internal val SYNC_TABLES = listOf(
    SyncTable("profile", listOf("id")),
    SyncTable("program_progress", listOf("focus")),
    SyncTable("completed_sublevels", listOf("id")),
    SyncTable("program_selections", listOf("focus")),
    SyncTable("custom_sublevels", listOf("sublevelId")),
    SyncTable("sublevel_template_overrides", listOf("sublevelId")),
    SyncTable("sublevel_template_sets", listOf("id")),
    SyncTable("library_exercises", listOf("id")),
    SyncTable("library_workouts", listOf("id")),
    SyncTable("library_workout_exercises", listOf("id")),
    SyncTable("library_programs", listOf("id")),
    SyncTable("library_program_workouts", listOf("id")),
    SyncTable("active_library_programs", listOf("focus")),
    SyncTable("completed_library_program_steps", listOf("id")),
    SyncTable("my_workouts", listOf("id")),
    SyncTable("my_workout_sets", listOf("id")),
    SyncTable("practice_sessions", listOf("id")),
    SyncTable("practice_counts", listOf("practiceSessionId")),
    SyncTable("rehab_sessions", listOf("id")),
    SyncTable("rehab_sets", listOf("id")),
    SyncTable("rehab_session_program_sources", listOf("sessionId", "focus")),
    SyncTable("readiness_checks", listOf("id")),
    SyncTable("functional_test_definitions", listOf("id")),
    SyncTable("functional_test_results", listOf("id")),
    SyncTable("symptom_logs", listOf("id")),
    SyncTable("training_observations", listOf("id")),
    SyncTable(
        "narrative_logs",
        listOf("id"),
        whereClause = "extractionStatus = 'CONFIRMED'",
    ),
    SyncTable(
        "extraction_drafts",
        listOf("id"),
        whereClause =
            "narrativeLogId IN " +
                "(SELECT id FROM narrative_logs WHERE extractionStatus = 'CONFIRMED')",
    ),
    SyncTable(
        "narrative_record_links",
        listOf("narrativeLogId", "recordType", "recordId"),
        whereClause =
            "narrativeLogId IN " +
                "(SELECT id FROM narrative_logs WHERE extractionStatus = 'CONFIRMED')",
    ),
    SyncTable(
        "mixed_workout_sessions",
        listOf("id"),
        whereClause =
            "narrativeLogId IN " +
                "(SELECT id FROM narrative_logs WHERE extractionStatus = 'CONFIRMED')",
    ),
    SyncTable(
        "mixed_workout_sections",
        listOf("id"),
        whereClause =
            "sessionId IN (SELECT id FROM mixed_workout_sessions " +
                "WHERE narrativeLogId IN " +
                "(SELECT id FROM narrative_logs WHERE extractionStatus = 'CONFIRMED'))",
    ),
    SyncTable(
        "mixed_workout_activities",
        listOf("id"),
        whereClause =
            "sectionId IN (SELECT id FROM mixed_workout_sections " +
                "WHERE sessionId IN (SELECT id FROM mixed_workout_sessions " +
                "WHERE narrativeLogId IN " +
                "(SELECT id FROM narrative_logs WHERE extractionStatus = 'CONFIRMED')))",
    ),
    SyncTable(
        "next_session_considerations",
        listOf("id"),
        whereClause =
            "sourceNarrativeLogId IN " +
                "(SELECT id FROM narrative_logs WHERE extractionStatus = 'CONFIRMED')",
    ),
)

/**
 * The unique name "cloud-sync" with REPLACE means each call cancels any pending or running sync
 * and queues a fresh one. The job only starts while the device has a connected network.
 */
internal fun scheduleNetworkSync(context: Context) {
    val request = OneTimeWorkRequest.Builder(CloudSyncWorker::class.java)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build(),
        )
        .build()
    WorkManager.getInstance(context).enqueueUniqueWork(
        "cloud-sync",
        ExistingWorkPolicy.REPLACE,
        request,
    )
}

/**
 * Joins table and key with "|" before encoding. For example, "profile" and {"id":1} become the
 * bytes of profile|{"id":1}. URL-safe, unpadded, unwrapped Base64 leaves only letters, digits, '-'
 * and '_', so the result holds no '/' or line breaks.
 */
internal fun encodeRecordKey(table: String, primaryKeyJson: String): String {
    val bytes = "$table|$primaryKeyJson".encodeToByteArray()
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

/**
 * Sorting the keys makes equal maps give the same string whatever their insertion order. Numbers
 * and booleans are written bare and everything else is quoted through toString(). Entries are
 * joined by joinToString's default ", " separator, so mapOf("b" to true, "a" to 1) gives {"a":1,
 * "b":true}.
 */
internal fun canonicalJson(values: Map<String, Any?>): String =
    values.toSortedMap().entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
        JSONObject.quote(key) + ":" + when (value) {
            // A null value is written as the literal null, not as a quoted string.
            null -> "null"
            is Number, is Boolean -> value.toString()
            else -> JSONObject.quote(value.toString())
        }
    }

/**
 * Hashes the UTF-8 bytes and prints each byte as two lowercase hex digits, giving a 64-character
 * string.
 */
internal fun sha256(value: String): String = MessageDigest.getInstance("SHA-256")
    .digest(value.encodeToByteArray())
    .joinToString("") { "%02x".format(it) }

/**
 * The extension below has the same JVM signature, a static method taking one Task, so this name
 * keeps the two apart.
 */
@JvmName("awaitTaskOf")
internal suspend fun <T> awaitTask(task: Task<T>): T = task.awaitTask()

/**
 * Suspends until the task completes, then resumes with its result or rethrows its exception.
 * Cancelling the coroutine does not cancel the task itself.
 */
internal suspend fun <T> Task<T>.awaitTask(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        if (!continuation.isActive) {
            return@addOnCompleteListener
        }
        val error = task.exception
        if (error != null) continuation.resumeWithException(error) else {
            continuation.resume(task.result)
        }
    }
}
