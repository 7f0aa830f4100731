/*
 * Reads saved workouts with their sets as one flat joined row list, and writes a workout together
 * with its sets through Room. observeRows yields one row per set, with the most recently updated
 * workout first and its sets ordered by sortOrder. Because it is an inner join, a workout with no
 * sets yields no rows. insertWorkoutWithSets inserts the workout first so that its returned row id
 * can be stamped onto every set.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fentato.data.entity.MyWorkoutEntity
import com.fentato.data.entity.MyWorkoutSetEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MyWorkoutDao {
    @Query(
        """
        SELECT workouts.id AS workoutId,
               workouts.name AS name,
               workouts.focus AS focus,
               workouts.source AS source,
               workouts.createdAtMillis AS createdAtMillis,
               workouts.updatedAtMillis AS updatedAtMillis,
               sets.id AS setId,
               sets.sortOrder AS sortOrder,
               sets.exerciseName AS exerciseName,
               sets.weight AS weight,
               sets.setCount AS setCount,
               sets.reps AS reps,
               sets.holdSeconds AS holdSeconds,
               sets.tempo AS tempo,
               sets.side AS side,
               sets.peakPain AS peakPain,
               sets.effort AS effort,
               sets.notes AS notes,
               sets.loadFocus AS loadFocus
        FROM my_workouts workouts
        JOIN my_workout_sets sets ON sets.workoutId = workouts.id
        ORDER BY workouts.updatedAtMillis DESC, sets.sortOrder ASC
        """
    )
    /**
     * Being a Flow, the query reruns and emits a new list whenever either table changes.
     */
    fun observeRows(): Flow<List<MyWorkoutSetRow>>

    @Query("DELETE FROM my_workouts WHERE id = :id")
    suspend fun deleteWorkout(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkout(workout: MyWorkoutEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSets(sets: List<MyWorkoutSetEntity>)

    /**
     * Both inserts run in one transaction, so a failure while inserting sets also undoes the
     * workout insert.
     */
    @Transaction
    suspend fun insertWorkoutWithSets(
        workout: MyWorkoutEntity,
        sets: List<MyWorkoutSetEntity>
    ): Long {
        val workoutId = insertWorkout(workout)
        // Attach every set to the id of the workout just inserted.
        insertSets(sets.map { it.copy(workoutId = workoutId) })
        return workoutId
    }
}
