/*
 * Training actions a Recommendation can advise, ranging from small progression to consulting a
 * clinician.
 */
package com.fentato.domain

enum class TrainingAction {
    ProgressSmall,
    Maintain,
    Deload,
    IsometricRelief,
    ConsultClinician,
}
