/*
 * Reads and records the integer version of the currently installed catalog.
 */
package com.fentato.data

interface LibraryCatalogStateStore {
    fun installedVersion(): Int
    fun markInstalled(version: Int)
}
