/*
 * Room access to program progress, completed sublevels, custom sublevels, sublevel template sets
 * and program selections. Each observe query is a Flow that re-emits when its table changes. Most
 * writes replace the row on a key conflict, but completions are ignored if a row with that key
 * already exists. replaceTemplateSets writes a sublevel's override and its set list in one
 * transaction, so readers never see the sets half replaced.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fentato.data.entity.CompletedSublevelEntity
import com.fentato.data.entity.CustomSublevelEntity
import com.fentato.data.entity.ProgramProgressEntity
import com.fentato.data.entity.ProgramSelectionEntity
import com.fentato.data.entity.SublevelTemplateOverrideEntity
import com.fentato.data.entity.SublevelTemplateSetEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProgramDao {
    @Query("SELECT * FROM program_progress")
    fun observeProgress(): Flow<List<ProgramProgressEntity>>

    @Query("SELECT * FROM completed_sublevels ORDER BY completed_at_millis ASC")
    fun observeCompleted(): Flow<List<CompletedSublevelEntity>>

    /**
     * Higher is_enabled values sort first, so enabled sublevels lead. Within that, rows go by
     * display order, and sublevel id breaks ties.
     */
    @Query("SELECT * FROM custom_sublevels ORDER BY is_enabled DESC, display_order ASC, sublevel_id ASC")
    fun observeCustomSublevels(): Flow<List<CustomSublevelEntity>>

    @Query("SELECT * FROM sublevel_template_sets ORDER BY sublevel_id ASC, exercise_key ASC, set_order ASC")
    fun observeTemplateSets(): Flow<List<SublevelTemplateSetEntity>>

    @Query("SELECT * FROM program_selection ORDER BY selected_at_millis ASC")
    fun observeProgramSelections(): Flow<List<ProgramSelectionEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProgress(progress: ProgramProgressEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProgramSelection(selection: ProgramSelectionEntity)

    /**
     * A second insert with an existing key is dropped, so the first stored row keeps its original
     * completion time.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCompleted(completed: CompletedSublevelEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCustomSublevels(sublevels: List<CustomSublevelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertOverride(override: SublevelTemplateOverrideEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplateSets(sets: List<SublevelTemplateSetEntity>)

    @Query("DELETE FROM sublevel_template_sets WHERE sublevel_id = :sublevelId")
    suspend fun deleteTemplateSets(sublevelId: String)

    @Transaction
    suspend fun replaceTemplateSets(
        override: SublevelTemplateOverrideEntity,
        sets: List<SublevelTemplateSetEntity>,
    ) {
        upsertOverride(override)
        // Deletes by the override's sublevelId, which removes every old set for that sublevel
        // before the new list goes in. The sets are inserted as given, and their own sublevel id
        // is not rewritten to match the override.
        deleteTemplateSets(override.sublevelId)
        insertTemplateSets(sets)
    }
}
