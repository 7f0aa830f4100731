/*
 * Holds the four pain scores for a readiness check, each starting at 0, and copies them field for
 * field into ReadinessInputs.
 */
package com.fentato.data

import com.fentato.domain.ReadinessInputs

data class ReadinessDraft(
    val restingPain: Int = 0,
    val kneeStairPain: Int = 0,
    val shoulderFlexionPain: Int = 0,
    val shoulderExternalRotationPain: Int = 0,
) {
    fun toInputs(): ReadinessInputs = ReadinessInputs(
        restingPain = restingPain,
        kneeStairPain = kneeStairPain,
        shoulderFlexionPain = shoulderFlexionPain,
        shoulderExternalRotationPain = shoulderExternalRotationPain,
    )
}
