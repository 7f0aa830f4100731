/*
 * Lists the profile settings sections, each carrying the heading text shown for it.
 */
package com.fentato.ui

internal enum class ProfileSettingsSection(val title: String) {
    Injury("Injury profile"),
    Notifications("Reminders"),
    Account("Account"),
    More("Privacy & safety"),
}
