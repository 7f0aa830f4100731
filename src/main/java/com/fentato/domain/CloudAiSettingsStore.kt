/*
 * Persists the Worker base URL and transcription vocabulary in a private SharedPreferences file
 * and rebuilds CloudAiSettings from it. save validates the URL through normalizeProxyUrl while
 * building the edit, so an invalid URL throws before apply and nothing is stored. load substitutes
 * the defaults for missing or blank values. Construction also deletes two leftover token keys.
 */
package com.fentato.domain

import android.content.Context
import android.content.SharedPreferences

import java.net.URI

/**
 * Stores the Worker base URL and the transcription vocabulary. A missing or blank stored URL
 * falls back to the build-time default.
 */
class CloudAiSettingsStore(
    context: Context,
    private val defaultProxyBaseUrl: String = "",
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME,
        Context.MODE_PRIVATE,
    )

    /**
     * Runs on every construction; removing keys that are already gone changes nothing.
     */
    init {
        // Remove legacy proxy token material.
        preferences.edit()
            .remove(LEGACY_TOKEN_CIPHERTEXT)
            .remove(LEGACY_TOKEN_IV)
            .apply()
    }

    /**
     * Blank stored values fall back just like missing ones.
     */
    fun load(): CloudAiSettings = CloudAiSettings(
        proxyBaseUrl = preferences.getString(KEY_PROXY_URL, null)?.takeIf { it.isNotBlank() } ?: defaultProxyBaseUrl,
        transcriptionVocabulary = preferences.getString(KEY_VOCABULARY, DEFAULT_VOCABULARY)
            ?.takeIf { it.isNotBlank() }
            ?: DEFAULT_VOCABULARY,
    )

    fun save(
        proxyBaseUrl: String,
        transcriptionVocabulary: String,
    ) {
        preferences.edit()
            .putString(KEY_PROXY_URL, normalizeProxyUrl(proxyBaseUrl))
            .putString(KEY_VOCABULARY, transcriptionVocabulary.trim().ifEmpty { DEFAULT_VOCABULARY })
            .apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "cloud_ai_settings"
        private const val KEY_PROXY_URL = "proxy_base_url"
        private const val KEY_VOCABULARY = "transcription_vocabulary"
        private const val LEGACY_TOKEN_CIPHERTEXT = "proxy_token_ciphertext"
        private const val LEGACY_TOKEN_IV = "proxy_token_iv"

        const val DEFAULT_VOCABULARY =
            "sets, reps, repetitions, rep range, load, kilograms, bodyweight, tempo, RPE, " +
                "pain-free, soreness, discomfort, stiffness, swelling, range of motion, full range, end range, " +
                "flexion, extension, abduction, adduction, internal rotation, external rotation, " +
                "chest press, bench press, row, pulldown, straight-arm pulldown, face pull, " +
                "lateral raise, rotator cuff, scapula, squat, split squat, lunge, deadlift, " +
                "calf raise, leg press, leg curl, step-up, jump, landing, serve, spike, approach, block"

        @Throws(IllegalArgumentException::class)
        fun normalizeProxyUrl(value: String): String {
            // Trailing slashes are removed first, so a base URL ending in one or more slashes is
            // stored without them.
            val normalized = value.trim().trimEnd('/')
            // Text the URI parser rejects becomes null and fails the next check.
            val uri = runCatching { URI(normalized) }.getOrNull()
            require(uri != null &&
                uri.scheme == "https" &&
                !uri.host.isNullOrBlank() &&
                uri.userInfo == null) { "Enter a valid HTTPS Worker URL." }
            // With trailing slashes trimmed, a bare host leaves the path empty; any remaining
            // segment means an endpoint was included.
            require(uri.path.isNullOrBlank() || uri.path == "/") {
                "Enter the Worker base URL without an endpoint path."
            }
            require(uri.query == null && uri.fragment == null) {
                "Enter the Worker base URL without query parameters or a fragment."
            }
            // Returns the trimmed text rather than a rebuilt URI, so letter case and any port stay
            // as entered.
            return normalized
        }
    }
}
