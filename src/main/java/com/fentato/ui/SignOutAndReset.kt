/*
 * Signs out of the cloud identity only after the sync coordinator reports a successful flush. It
 * then closes settings and resets the settings page state. If the flush fails, the session stays
 * signed in and the error, or a fallback message, appears in a snackbar.
 */
package com.fentato.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.fentato.data.AppContainer

internal suspend fun signOutAndReset(
    container: AppContainer,
    qaBypassSignIn: Boolean,
    showSettings: MutableState<Boolean>,
    settingsPageTitle: MutableState<String?>,
    settingsBackRequest: MutableIntState,
    cloudSignedIn: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
) {
    container.syncCoordinator.flushForSignOut()
        .onSuccess {
            container.cloudIdentity.signOut()
            showSettings.value = false
            settingsPageTitle.value = null
            settingsBackRequest.intValue++
            cloudSignedIn.value = qaBypassSignIn
        }
        .onFailure { error ->
            snackbarHostState.showSnackbar(error.message ?: "Could not safely sign out.")
        }
}
