/*
 * Injury areas a load estimate can target, each with a display label.
 */
package com.fentato.domain

enum class InjuryFocus(val label: String) { Knee("Knee"), Shoulder("Shoulder"), Both("Knee + Shoulder") }
