/*
 * Stores functional test definitions and their dated results. Definitions are unique by normalized
 * name within a focus. Both history queries join each result to its definition and map it to
 * FunctionalTestHistoryRow, so the result tables are never read on their own here.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.FunctionalTestResultEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FunctionalTestDao {
    /**
     * Sorted by focus and name.
     */
    @Query("SELECT * FROM functional_test_definitions ORDER BY focus, name")
    fun observeDefinitions(): Flow<List<FunctionalTestDefinitionEntity>>

    /**
     * With ABORT, a conflicting insert throws instead of replacing the existing definition; on
     * success the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertDefinition(definition: FunctionalTestDefinitionEntity): Long

    /**
     * The same normalized name under a different focus counts as a separate definition.
     */
    @Query("SELECT * FROM functional_test_definitions WHERE normalizedName = :normalizedName AND focus = :focus LIMIT 1")
    suspend fun findDefinition(normalizedName: String, focus: String): FunctionalTestDefinitionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResult(result: FunctionalTestResultEntity): Long

    /**
     * The inner join drops results whose definition row is missing. Each alias must match a
     * FunctionalTestHistoryRow property name. Rows are ordered newest day first, and same-day
     * results are ordered newest creation time first.
     */
    @Query(
        """
        SELECT r.id AS resultId, r.definitionId AS definitionId, d.name AS name,
               d.focus AS focus, r.dateEpochDay AS dateEpochDay, r.pain AS pain,
               r.stiffness AS stiffness, r.confidence AS confidence,
               r.movementQuality AS movementQuality, r.notes AS notes,
               r.createdAtMillis AS createdAtMillis
          FROM functional_test_results r
          JOIN functional_test_definitions d ON d.id = r.definitionId
         ORDER BY r.dateEpochDay DESC, r.createdAtMillis DESC
        """
    )
    fun observeHistory(): Flow<List<FunctionalTestHistoryRow>>

    /**
     * Uses the same projection as the history query, filtered to one result id.
     */
    @Query(
        """
        SELECT r.id AS resultId, r.definitionId AS definitionId, d.name AS name,
               d.focus AS focus, r.dateEpochDay AS dateEpochDay, r.pain AS pain,
               r.stiffness AS stiffness, r.confidence AS confidence,
               r.movementQuality AS movementQuality, r.notes AS notes,
               r.createdAtMillis AS createdAtMillis
          FROM functional_test_results r
          JOIN functional_test_definitions d ON d.id = r.definitionId
         WHERE r.id = :resultId
         LIMIT 1
        """
    )
    /**
     * Returns null when the id is unknown or its definition is missing.
     */
    suspend fun resultById(resultId: Long): FunctionalTestHistoryRow?
}
