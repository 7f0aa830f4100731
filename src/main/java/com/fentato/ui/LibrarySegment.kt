package com.fentato.ui

/**
 * Private, so usable only within this file; each label repeats its constant's name.
 */
private enum class LibrarySegment(val label: String) {
    Exercises("Exercises"),
    Workouts("Workouts"),
    Programs("Programs")
}
