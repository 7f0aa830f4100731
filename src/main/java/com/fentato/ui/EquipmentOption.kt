/*
 * Equipment choices, each with a display label; SlantBoard's label is spaced as "Slant board".
 */
package com.fentato.ui

enum class EquipmentOption(val label: String) {
    None("None"),
    Band("Band"),
    Dumbbell("Dumbbell"),
    Machines("Machines"),
    SlantBoard("Slant board"),
}
