/*
 * Pairs a current load with its baseline and derives their ratio.
 */
package com.fentato.domain

data class LoadTrack(val current: Int, val baseline: Int) {
    /**
     * Null unless baseline is positive; current 30 over baseline 20 gives 1.5.
     */
    val ratio: Double? = if (baseline > 0) current.toDouble() / baseline else null
}
