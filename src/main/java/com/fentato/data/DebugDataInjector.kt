/*
 * Holds a debug data hook whose suspend call does nothing and returns Unit.
 */
package com.fentato.data

import android.content.Context

object DebugDataInjector {
    suspend fun injectIfNeeded(context: Context, repository: RehabRepository) = Unit
}
