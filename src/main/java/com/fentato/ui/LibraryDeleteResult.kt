/*
 * Reports one of three outcomes of a library deletion attempt.
 */
package com.fentato.ui

enum class LibraryDeleteResult {
    Deleted,
    InUse,
    Missing
}
