/*
 * Plan categories, each carrying the label shown for it.
 */
package com.fentato.ui

enum class ProgramType(
    val label: String,
) {
    PhysioPlan("Physio plan"),
    PreMade("Guided plan"),
    Custom("Custom plan"),
}
