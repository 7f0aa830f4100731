/*
 * Three gym experience levels, each paired with a fixed text label.
 */
package com.fentato.ui

enum class GymConfidence(val label: String) {
    New("New"),
    Some("Some experience"),
    Confident("Confident")
}
