package com.fentato.data.sync

// Orders records by the position of their table in SYNC_TABLES; unknown tables get -1.
internal class TableOrderComparator : Comparator<CloudRecord> {
    override fun compare(o1: CloudRecord, o2: CloudRecord): Int {
        val index1 = SYNC_TABLES.indexOfFirst { it.name == o1.tableName }
        val index2 = SYNC_TABLES.indexOfFirst { it.name == o2.tableName }
        // Unknown tables sort before every listed table, since -1 is below index 0.
        return index1.compareTo(index2)
    }
}
