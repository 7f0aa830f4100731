/*
 * Deletes cloud data through the sync coordinator and, only if that succeeds, hands the view model
 * a block that restarts sync and returns the shared navigation and sheet state to its defaults.
 * The caller owns the state holders, and they are written directly. If deletion fails, no state
 * changes and the error, or a fallback message, appears in a snackbar.
 */
package com.fentato.ui

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.fentato.data.AppContainer
import kotlinx.coroutines.launch

internal suspend fun deleteCloudDataAndReset(
    container: AppContainer,
    model: FentaToViewModel,
    context: Context,
    selectedTab: MutableState<Tab>,
    showSettings: MutableState<Boolean>,
    settingsPageTitle: MutableState<String?>,
    settingsBackRequest: MutableIntState,
    showLogSheet: MutableState<Boolean>,
    activeLogType: MutableState<LogType?>,
    debugOnboardingDismissed: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
) {
    container.syncCoordinator.deleteEverywhere()
        .onSuccess {
            model.finishCloudDataDeletion(context) {
                // stop() removed the database observer and the cloud listener; start() syncs
                // and installs both again, as at the app's start.
                model.viewModelScope.launch { container.syncCoordinator.start() }
                selectedTab.value = Tab.Home
                showSettings.value = false
                settingsPageTitle.value = null
                // Incrementing changes the value on every call, so a back request is seen even
                // when the previous one used the same number of steps.
                settingsBackRequest.intValue++
                showLogSheet.value = false
                activeLogType.value = null
                debugOnboardingDismissed.value = false
            }
        }
        .onFailure { error ->
            snackbarHostState.showSnackbar(error.message ?: "Could not delete cloud data.")
        }
}
