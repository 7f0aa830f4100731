/*
 * Holds one exercise with a required name, where every other field is optional.
 */
package com.fentato.domain

data class ExtractedExercise(
    val name: String,
    val weightKg: Double? = null,
    val sets: Int? = null,
    val reps: Int? = null,
    val pain: Int? = null,
    val effort: Int? = null,
    val notes: String? = null,
)
