package com.fentato.ui

/**
 * Each label repeats its constant's name.
 */
internal enum class LibrarySegment(val label: String) {
    Exercises("Exercises"),
    Workouts("Workouts"),
    Programs("Programs")
}
