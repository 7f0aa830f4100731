/*
 * Keeps the installed catalog version in memory, starting at zero and lost on restart.
 */
package com.fentato.data

class InMemoryLibraryCatalogStateStore : LibraryCatalogStateStore {
    private var version: Int = 0

    override fun installedVersion(): Int = version

    override fun markInstalled(version: Int) {
        this.version = version
    }
}
