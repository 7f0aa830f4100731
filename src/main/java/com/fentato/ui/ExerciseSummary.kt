/*
 * Turns a rehab set into display lines: its plain name, then the raw exercise name only when it
 * adds distinct words, then sets by reps with any hold.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput

fun exerciseSummaryLines(set: RehabSetInput): List<String> {
    val lines = mutableListOf<String>()
    val plainName = plainSetName(set.exerciseName)
    lines += plainName
    // Skipped when a token of four or more letters matches or contains another, e.g. "calf" in
    // both "Calf raise" and "Slant board calf raise".
    if (plainName != set.exerciseName && !isRedundantExerciseName(plainName, set.exerciseName)) {
        lines += set.exerciseName
    }
    // With 3 sets, 10 reps and a 30 hold this gives "3 x 10 | 30s hold"; a null hold adds nothing.
    val holdLabel = set.holdSeconds?.let { " | ${it}s hold" }.orEmpty()
    lines += "${set.setCount} x ${set.reps}$holdLabel"
    return lines
}

private fun isRedundantExerciseName(plainName: String, exerciseName: String): Boolean {
    val plainTokens = plainName.normalizedTokens()
    val exerciseTokens = exerciseName.normalizedTokens()
    return plainTokens.any { it in exerciseTokens } || exerciseTokens.any { token ->
        plainTokens.any { plainToken -> plainToken.contains(token) || token.contains(plainToken) }
    }
}

private fun String.normalizedTokens(): Set<String> =
    lowercase()
        .replace("-", " ")
        .split(" ")
        .map { it.trim() }
        .filter { it.length >= 4 }
        .toSet()
