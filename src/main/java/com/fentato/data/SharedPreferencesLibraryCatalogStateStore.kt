/*
 * Saves the installed library catalog version in a private preferences file owned by the
 * application, so the value outlives restarts.
 */
package com.fentato.data

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesLibraryCatalogStateStore(context: Context) : LibraryCatalogStateStore {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Returns 0 until markInstalled has been called.
     */
    override fun installedVersion(): Int = preferences.getInt(KEY_INSTALLED_VERSION, 0)

    override fun markInstalled(version: Int) {
        // apply() writes to disk in the background and reports no failure to the caller.
        preferences.edit().putInt(KEY_INSTALLED_VERSION, version).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "library_catalog"
        const val KEY_INSTALLED_VERSION = "installed_version"
    }
}
