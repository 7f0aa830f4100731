/*
 * String values stored in the status column of active program rows.
 */
package com.fentato.data.entity

object ActiveLibraryProgramStatus {
    const val Active = "ACTIVE"
    const val Completed = "COMPLETED"
}
