/*
 * Volume levels, each with a display label and a multiplier from 1 to 4.
 */
package com.fentato.domain

enum class VolumeBucket(val label: String, val multiplier: Int) {
    Low("Low", 1),
    Medium("Medium", 2),
    High("High", 3),
    VeryHigh("Very high", 4),
}
