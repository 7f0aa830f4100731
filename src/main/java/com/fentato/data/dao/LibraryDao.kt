/*
 * Stores the exercise library, workouts built from ordered exercise rows, and programs built from
 * workouts placed in phases and sort order. The observe queries flatten each join into one row per
 * child, and callers group those rows by parent id. The replace methods swap a parent's child rows
 * in a single transaction. The reference counts show whether an exercise or workout is still used
 * before it is deleted. Lookups find a parent by its normalized name or title within a focus.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.fentato.data.entity.LibraryExerciseEntity
import com.fentato.data.entity.LibraryProgramEntity
import com.fentato.data.entity.LibraryProgramWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutExerciseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LibraryDao {
    @Query("SELECT * FROM library_exercises ORDER BY name")
    fun observeExercises(): Flow<List<LibraryExerciseEntity>>

    @Query("SELECT COUNT(*) FROM library_exercises")
    suspend fun exerciseCount(): Int

    /**
     * The name must match within the focus, so the same exercise name can exist once per focus.
     */
    @Query("SELECT * FROM library_exercises WHERE normalizedName = :normalizedName AND focus = :focus LIMIT 1")
    suspend fun exerciseByNormalizedName(normalizedName: String, focus: String): LibraryExerciseEntity?

    @Upsert
    suspend fun upsertExercise(exercise: LibraryExerciseEntity): Long

    /**
     * Deletes without checking references, so call exerciseReferenceCount first when the exercise
     * may still belong to a workout.
     */
    @Query("DELETE FROM library_exercises WHERE id = :exerciseId")
    suspend fun deleteExerciseById(exerciseId: Long)

    /**
     * Counts workout rows that use the exercise; 0 means no workout refers to it.
     */
    @Query("SELECT COUNT(*) FROM library_workout_exercises WHERE exerciseId = :exerciseId")
    suspend fun exerciseReferenceCount(exerciseId: Long): Int

    /**
     * The inner joins leave out workouts that have no exercise rows. Rows are sorted by workout
     * title and then sortOrder, which keeps each workout's exercises together and in order.
     */
    @Query(
        """
        SELECT w.id AS workoutId, w.title AS workoutTitle, w.focus AS workoutFocus,
               w.notes AS workoutNotes, w.createdAtMillis AS workoutCreatedAtMillis,
               w.updatedAtMillis AS workoutUpdatedAtMillis, we.id AS rowId,
               e.id AS exerciseId, e.name AS exerciseName, e.focus AS exerciseFocus,
               e.category AS exerciseCategory, we.sortOrder AS sortOrder, we.weight AS weight,
               we.setCount AS setCount, we.reps AS reps, we.holdSeconds AS holdSeconds,
               we.tempo AS tempo, we.side AS side, we.notes AS notes, we.loadFocus AS loadFocus
          FROM library_workouts w
          JOIN library_workout_exercises we ON we.workoutId = w.id
          JOIN library_exercises e ON e.id = we.exerciseId
         ORDER BY w.title, we.sortOrder
        """
    )
    fun observeWorkoutRows(): Flow<List<LibraryWorkoutExerciseRow>>

    /**
     * durationWeeks is read as phaseCount and weekNumber as phaseNumber. Programs with no workout
     * rows are left out, and rows are sorted by title, phase and sortOrder.
     */
    @Query(
        """
        SELECT p.id AS programId, p.title AS programTitle, p.focus AS programFocus,
               p.durationWeeks AS phaseCount, p.notes AS programNotes,
               p.createdAtMillis AS programCreatedAtMillis, p.updatedAtMillis AS programUpdatedAtMillis,
               pw.id AS rowId, w.id AS workoutId, w.title AS workoutTitle, w.focus AS workoutFocus,
               pw.weekNumber AS phaseNumber, pw.sortOrder AS sortOrder
          FROM library_programs p
          JOIN library_program_workouts pw ON pw.programId = p.id
          JOIN library_workouts w ON w.id = pw.workoutId
         ORDER BY p.title, pw.weekNumber, pw.sortOrder
        """
    )
    fun observeProgramRows(): Flow<List<LibraryProgramWorkoutRow>>

    /**
     * An existing row is updated in place, so rows that reference it stay; the call returns the
     * new row id, or -1 after an update.
     */
    @Upsert
    suspend fun upsertWorkout(workout: LibraryWorkoutEntity): Long

    /**
     * On a key conflict, REPLACE deletes the old row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkoutExercises(rows: List<LibraryWorkoutExerciseEntity>)

    @Query("DELETE FROM library_workout_exercises WHERE workoutId = :workoutId")
    suspend fun deleteWorkoutExercises(workoutId: Long)

    @Query("DELETE FROM library_workouts WHERE id = :workoutId")
    suspend fun deleteWorkoutById(workoutId: Long)

    /**
     * Counts program rows that place this workout; 0 means deleteWorkoutById leaves no program
     * pointing at it.
     */
    @Query("SELECT COUNT(*) FROM library_program_workouts WHERE workoutId = :workoutId")
    suspend fun workoutReferenceCount(workoutId: Long): Int

    @Upsert
    suspend fun upsertProgram(program: LibraryProgramEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgramWorkouts(rows: List<LibraryProgramWorkoutEntity>)

    @Query("DELETE FROM library_program_workouts WHERE programId = :programId")
    suspend fun deleteProgramWorkouts(programId: Long)

    @Query("DELETE FROM library_programs WHERE id = :programId")
    suspend fun deleteProgramById(programId: Long)

    /**
     * The delete and insert commit together, so a failed insert also undoes the delete. The rows
     * are inserted as given; their workoutId is neither set nor checked here.
     */
    @Transaction
    suspend fun replaceWorkoutExercises(
        workoutId: Long,
        rows: List<LibraryWorkoutExerciseEntity>
    ) {
        // An empty list leaves the workout with no exercise rows, so it disappears from
        // observeWorkoutRows.
        deleteWorkoutExercises(workoutId)
        if (rows.isNotEmpty()) insertWorkoutExercises(rows)
    }

    /**
     * Follows the same pattern for programs: the old rows are deleted and the given rows are
     * inserted atomically, and their programId is not checked.
     */
    @Transaction
    suspend fun replaceProgramWorkouts(
        programId: Long,
        rows: List<LibraryProgramWorkoutEntity>
    ) {
        deleteProgramWorkouts(programId)
        // An empty list leaves the program with no workout rows, so it no longer appears in
        // observeProgramRows.
        if (rows.isNotEmpty()) insertProgramWorkouts(rows)
    }

    /**
     * The title must match within the focus, and at most one match is returned.
     */
    @Query("SELECT * FROM library_workouts WHERE normalizedTitle = :normalizedTitle AND focus = :focus LIMIT 1")
    suspend fun workoutByNormalizedTitle(normalizedTitle: String, focus: String): LibraryWorkoutEntity?

    @Query("SELECT * FROM library_programs WHERE normalizedTitle = :normalizedTitle AND focus = :focus LIMIT 1")
    suspend fun programByNormalizedTitle(normalizedTitle: String, focus: String): LibraryProgramEntity?
}
