/*
 * Four pain scores used as readiness inputs, each defaulting to zero.
 */
package com.fentato.domain

data class ReadinessInputs(
    val restingPain: Int = 0,
    val kneeStairPain: Int = 0,
    val shoulderFlexionPain: Int = 0,
    val shoulderExternalRotationPain: Int = 0,
)
