/*
 * Two workout origins; an unparseable stored source falls back to User.
 */
package com.fentato.ui

enum class MyWorkoutSource {
    User,
    Suggested,
}
