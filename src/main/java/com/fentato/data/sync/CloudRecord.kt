/*
 * One synced row as exchanged with the cloud store: table, primary-key JSON, generation, revision,
 * deletion flag and column values.
 */
package com.fentato.data.sync

internal data class CloudRecord(
    val recordKey: String,
    val tableName: String,
    val primaryKeyJson: String,
    val generation: Long,
    val revision: Long,
    val modifiedAtMillis: Long,
    val modifiedByDevice: String,
    val deleted: Boolean,
    val payload: Map<String, Any?>,
)
