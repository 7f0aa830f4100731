/*
 * Describes one synced table: its name, key columns and optional raw row filter.
 */
package com.fentato.data.sync

data class SyncTable(
    val name: String,
    val primaryKeys: List<String>,
    val whereClause: String? = null,
)
