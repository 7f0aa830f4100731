/*
 * Three history categories, each paired with a fixed text label.
 */
package com.fentato.ui

enum class HistoryCategory(val label: String) {
    Practice("Practice"),
    JointCheck("Joint checks"),
    Workout("Workouts")
}
