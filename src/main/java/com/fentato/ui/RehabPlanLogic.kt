/*
 * Maps an exercise name to a short plain label through case-insensitive substring checks, and
 * returns the name unchanged when nothing matches.
 */
package com.fentato.ui

/**
 * The first matching branch wins, so "squat jump" becomes "Slow squat" because the squat check
 * comes before the jump check.
 */
fun plainSetName(exerciseName: String): String = when {
    exerciseName.contains("wall sit", ignoreCase = true) -> "Wall hold"
    exerciseName.contains("Spanish", ignoreCase = true) -> "Band knee hold"
    exerciseName.contains("step-down", ignoreCase = true) || exerciseName.contains("step down", ignoreCase = true) -> "Slow step-down"
    exerciseName.contains("squat", ignoreCase = true) -> "Slow squat"
    exerciseName.contains("jump", ignoreCase = true) -> "Jump landing"
    exerciseName.contains("hop", ignoreCase = true) -> "Hop control"
    exerciseName.contains("slide", ignoreCase = true) -> "Shoulder slide"
    exerciseName.contains("external rotation", ignoreCase = true) -> "Band rotation"
    exerciseName.contains("pendulum", ignoreCase = true) -> "Easy shoulder motion"
    else -> exerciseName
}
