package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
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
     * Matches within one focus. If several rows match, LIMIT 1 returns just one of them.
     */
    @Query("SELECT * FROM library_exercises WHERE normalizedName = :normalizedName AND focus = :focus LIMIT 1")
    suspend fun exerciseByNormalizedName(normalizedName: String, focus: String): LibraryExerciseEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertExercise(exercise: LibraryExerciseEntity): Long

    /**
     * Does nothing if no exercise has this id.
     */
    @Query("DELETE FROM library_exercises WHERE id = :exerciseId")
    suspend fun deleteExerciseById(exerciseId: Long)

    /**
     * Counts the workout rows that still use this exercise. A nonzero count means deleting the
     * exercise would leave those rows pointing at a missing id.
     */
    @Query("SELECT COUNT(*) FROM library_workout_exercises WHERE exerciseId = :exerciseId")
    suspend fun exerciseReferenceCount(exerciseId: Long): Int

    @Query("SELECT * FROM library_workouts ORDER BY title")
    fun observeWorkoutRows(): Flow<List<LibraryWorkoutExerciseRow>>

    @Query("SELECT * FROM library_programs ORDER BY title")
    fun observeProgramRows(): Flow<List<LibraryProgramWorkoutRow>>

    /**
     * REPLACE deletes the conflicting row and inserts the new one, and the call returns the row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWorkout(workout: LibraryWorkoutEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkoutExercises(rows: List<LibraryWorkoutExerciseEntity>)

    @Query("DELETE FROM library_workout_exercises WHERE workoutId = :workoutId")
    suspend fun deleteWorkoutExercises(workoutId: Long)

    @Query("DELETE FROM library_workouts WHERE id = :workoutId")
    suspend fun deleteWorkoutById(workoutId: Long)

    /**
     * Counts the program rows that still use this workout. A nonzero count means deleting the
     * workout would leave those rows pointing at a missing id.
     */
    @Query("SELECT COUNT(*) FROM library_program_workouts WHERE workoutId = :workoutId")
    suspend fun workoutReferenceCount(workoutId: Long): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProgram(program: LibraryProgramEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgramWorkouts(rows: List<LibraryProgramWorkoutEntity>)

    @Query("DELETE FROM library_program_workouts WHERE programId = :programId")
    suspend fun deleteProgramWorkouts(programId: Long)

    @Query("DELETE FROM library_programs WHERE id = :programId")
    suspend fun deleteProgramById(programId: Long)

    /**
     * Delete and insert share one transaction, so readers never see a half-replaced list. An empty
     * list leaves the workout with no exercises.
     */
    @Transaction
    suspend fun replaceWorkoutExercises(
        workoutId: Long,
        rows: List<LibraryWorkoutExerciseEntity>
    ) {
        deleteWorkoutExercises(workoutId)
        if (rows.isNotEmpty()) insertWorkoutExercises(rows)
    }

    /**
     * Same replace rule as replaceWorkoutExercises: an empty list clears all of the program's
     * workouts.
     */
    @Transaction
    suspend fun replaceProgramWorkouts(
        programId: Long,
        rows: List<LibraryProgramWorkoutEntity>
    ) {
        deleteProgramWorkouts(programId)
        if (rows.isNotEmpty()) insertProgramWorkouts(rows)
    }

    /**
     * Matches within one focus. If several rows match, LIMIT 1 returns just one of them.
     */
    @Query("SELECT * FROM library_workouts WHERE normalizedTitle = :normalizedTitle AND focus = :focus LIMIT 1")
    suspend fun workoutByNormalizedTitle(normalizedTitle: String, focus: String): LibraryWorkoutEntity?

    @Query("SELECT * FROM library_programs WHERE normalizedTitle = :normalizedTitle AND focus = :focus LIMIT 1")
    suspend fun programByNormalizedTitle(normalizedTitle: String, focus: String): LibraryProgramEntity?
}
