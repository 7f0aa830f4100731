/*
 * Builds the top bar from shared navigation state. In settings the title is the page title, or
 * "Settings" if there is none; otherwise it is "Today" on Home or the tab's label. The back arrow
 * appears only in settings.
 */
package com.fentato.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun FentaToAppTopBarContent(
    settingsPageTitle: MutableState<String?>,
    settingsBackRequest: MutableIntState,
    showSettings: MutableState<Boolean>,
    selectedTab: MutableState<Tab>,
    showLogSheet: MutableState<Boolean>,
    showNarrativeSheet: MutableState<Boolean>,
) {
    AppTopBar(
        title = if (showSettings.value) {
            settingsPageTitle.value ?: "Settings"
        } else if (selectedTab.value == Tab.Home) {
            "Today"
        } else {
            selectedTab.value.label
        },
        showBack = showSettings.value,
        showAction = shouldShowSettingsShortcut(
            showSettings = showSettings.value,
            showLogSheet = showLogSheet.value,
            showNarrativeSheet = showNarrativeSheet.value,
        ),
        onBack = remember(settingsPageTitle, settingsBackRequest, showSettings) {
            { navigateBackFromSettings(settingsPageTitle, settingsBackRequest, showSettings) }
        },
        onAction = remember(showSettings) {
            { showSettings.value = true }
        },
    )
}
