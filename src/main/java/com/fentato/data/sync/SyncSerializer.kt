/*
 * Turns the rows of each table in SYNC_TABLES into LocalRecord entries keyed by an identity
 * string, and writes incoming changes back through Room's open helper. readAll queries each table
 * and converts each column by its SQLite storage type, sending blobs as Base64 text. It derives
 * each record's key and hash with canonicalJson. applyRemote is the single write path: write and
 * both delete overloads go through it. It either deletes by primary key, or updates the row and
 * inserts when nothing matched; table names not in SYNC_TABLES are ignored.
 */
package com.fentato.data.sync

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fentato.data.FentaToDatabase
import com.fentato.data.entity.CloudSyncRecordEntity
import org.json.JSONObject

/**
 * Reads Room rows into JSON-ready logical records and applies remote changes
 * directly to the underlying database.
 */
class SyncSerializer(private val database: FentaToDatabase) {
    /**
     * Records come out in SYNC_TABLES order, then cursor order; a later row with the same identity
     * replaces an earlier one in the map.
     */
    fun readAll(): Map<String, LocalRecord> {
        val records = LinkedHashMap<String, LocalRecord>()
        val db = database.openHelper.readableDatabase
        SYNC_TABLES.forEach { table ->
            val sql = buildString {
                append("SELECT * FROM `").append(table.name).append('`')
                // The filter is appended as raw SQL, so it must be a valid WHERE expression for
                // that table.
                table.whereClause?.let { append(" WHERE ").append(it) }
            }
            db.query(sql).use { cursor ->
                while (cursor.moveToNext()) {
                    val payload = linkedMapOf<String, Any?>()
                    cursor.columnNames.forEachIndexed { index, column ->
                        payload[column] = when (cursor.getType(index)) {
                            Cursor.FIELD_TYPE_NULL -> null
                            // INTEGER cells, including booleans stored as 0 or 1, all come back as
                            // Long.
                            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(index)
                            Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(index)
                            // NO_WRAP keeps the text on one line, and applyRemote decodes with the
                            // same flag.
                            Cursor.FIELD_TYPE_BLOB -> Base64.encodeToString(cursor.getBlob(index), Base64.NO_WRAP)
                            else -> cursor.getString(index)
                        }
                    }
                    // The key map follows primaryKeys order with values taken from the row, e.g.
                    // key column id holding 7 gives {id=7} before canonicalJson.
                    val primaryKey = linkedMapOf<String, Any?>().apply {
                        table.primaryKeys.forEach { put(it, payload[it]) }
                    }
                    val primaryKeyJson = canonicalJson(primaryKey)
                    val identity = encodeRecordKey(table.name, primaryKeyJson)
                    // The hash covers the whole payload, so any column change alters it while the
                    // identity stays the same.
                    records[identity] = LocalRecord(identity, table, primaryKeyJson, payload, sha256(canonicalJson(payload)))
                }
            }
        }
        return records
    }

    fun applyRemote(tableName: String, primaryKeyJson: String, payload: Map<String, Any?>, deleted: Boolean) {
        // An unknown table name returns without touching the database.
        val table = SYNC_TABLES.firstOrNull { it.name == tableName } ?: return
        val db = database.openHelper.writableDatabase
        val primaryKey = JSONObject(primaryKeyJson)
        if (deleted) {
            val where = table.primaryKeys.joinToString(" AND ") { "`$it` = ?" }
            // Key values are bound as text via toString; JSONObject.get throws if a key column is
            // absent from primaryKeyJson.
            val args = table.primaryKeys.map { primaryKey.get(it).toString() }.toTypedArray()
            db.delete(table.name, where, args)
            return
        }

        // Payload keys that are not columns of the table are dropped, so extra remote fields do
        // not break the write.
        val columns = tableColumns(db, table.name)
        val values = ContentValues().apply {
            payload.filterKeys { it in columns }.forEach { (column, value) ->
                when (value) {
                    null -> putNull(column)
                    is Boolean -> put(column, value)
                    is ByteArray -> put(column, value)
                    is Int -> put(column, value)
                    is Long -> put(column, value)
                    is Float -> put(column, value)
                    is Double -> put(column, value)
                    is Number -> put(column, value.toDouble())
                    // readAll sends blobs as Base64 text, so a BLOB column takes the bytes back.
                    is String -> if (columns[column] == "BLOB") put(column, Base64.decode(value, Base64.NO_WRAP)) else put(column, value)
                    else -> put(column, value.toString())
                }
            }
        }
        val where = table.primaryKeys.joinToString(" AND ") { "`$it` = ?" }
        val args = table.primaryKeys.map { primaryKey.get(it).toString() }.toTypedArray()
        // If no row matched the key, the update count is 0 and the same values are inserted
        // instead.
        val updated = db.update(table.name, SQLiteDatabase.CONFLICT_ABORT, values, where, args)
        if (updated == 0) db.insert(table.name, SQLiteDatabase.CONFLICT_ABORT, values)
    }

    fun write(tableName: String, payload: Map<String, Any?>) {
        val table = SYNC_TABLES.firstOrNull { it.name == tableName } ?: return
        // The key JSON is rebuilt from the payload's own key columns; a missing key column becomes
        // a null entry.
        applyRemote(tableName, canonicalJson(table.primaryKeys.associateWith { payload[it] }), payload, deleted = false)
    }

    /**
     * The payload is empty because the delete path reads only the key.
     */
    internal fun delete(record: CloudRecord) = applyRemote(record.tableName, record.primaryKeyJson, emptyMap(), deleted = true)

    fun delete(record: CloudSyncRecordEntity) = applyRemote(record.tableName, record.primaryKeyJson, emptyMap(), deleted = true)

    private fun tableColumns(db: SupportSQLiteDatabase, tableName: String): Map<String, String> =
        buildMap {
            // table_info yields one row per column; the type is the declared text, so only a
            // column declared exactly BLOB gets Base64 decoding.
            db.query("PRAGMA table_info(`$tableName`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                val typeIndex = cursor.getColumnIndexOrThrow("type")
                while (cursor.moveToNext()) put(cursor.getString(nameIndex), cursor.getString(typeIndex))
            }
        }

    /**
     * One table row as read by readAll, with its identity, key JSON, column values and content
     * hash.
     */
    data class LocalRecord(
        val identityKey: String,
        val table: SyncTable,
        val primaryKeyJson: String,
        val payload: Map<String, Any?>,
        val hash: String,
    )
}
