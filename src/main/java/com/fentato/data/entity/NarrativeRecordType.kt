/*
 * String values for a link's recordType, naming which kind of record its recordId refers to.
 */
package com.fentato.data.entity

object NarrativeRecordType {
    const val WorkoutSession = "WORKOUT_SESSION"
    const val Rehab = "REHAB"
    const val Practice = "PRACTICE"
    const val Symptom = "SYMPTOM"
    const val Readiness = "READINESS"
    const val FunctionalTest = "FUNCTIONAL_TEST"
    const val TrainingObservation = "TRAINING_OBSERVATION"
}
