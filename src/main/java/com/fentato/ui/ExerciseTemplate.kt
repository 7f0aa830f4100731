/*
 * A reusable exercise entry with plain name, aliases, equipment, difficulty, and default set and
 * rep counts.
 */
package com.fentato.ui

data class ExerciseTemplate(
    val name: String,
    val plainName: String,
    val category: String,
    val aliases: List<String>,
    val equipment: EquipmentOption,
    val difficulty: GymConfidence,
    val movementGoal: String,
    val defaultSetCount: Int,
    val defaultReps: Int
)
