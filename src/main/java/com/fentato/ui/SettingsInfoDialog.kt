/*
 * Fixed text for the settings info dialogs. Each constant carries the title and body its dialog
 * shows, so a new dialog is just a new constant.
 */
package com.fentato.ui

enum class SettingsInfoDialog(
    val title: String,
    val body: String,
) {
    /**
     * Says the app is not a diagnosis or clearance to play, and when to pause harder loading.
     */
    Safety(
        title = "Safety & About",
        body = "FentaTo is a load-management and accountability tool, not a diagnosis, treatment plan, or clearance to play. Recommendations are suggestions based on the data you enter. Pause harder loading and contact a qualified clinician when pain is severe, symptoms escalate significantly, or you are concerned about your condition.",
    ),
    /**
     * Describes what syncs to the account and what stays on the device. Update it whenever sync,
     * voice upload or backup behaviour changes.
     */
    Privacy(
        title = "Privacy",
        body = "Google sign-in identifies your private Firebase account. Your profile, health checks, sessions, workouts, plans, and confirmed transcripts are synchronized to the FentaTo Firebase project in Europe and restricted to your Firebase user ID. Drafts, active recordings, and unreviewed voice logs remain only on this device. Voice recordings and transcripts are sent through the configured Cloudflare Worker only when you use voice logging. Android backup remains disabled. Use Delete data everywhere to permanently erase synchronized app data.",
    ),
    /**
     * Asks testers to copy a prefilled report and send it back through the beta channel.
     */
    Feedback(
        title = "Tester Feedback",
        body = "Copy a ready-made report with your app and device details, fill in what happened, then paste it into the same channel where you received the beta.",
    ),
}
