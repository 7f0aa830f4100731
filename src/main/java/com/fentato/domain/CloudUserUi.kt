/*
 * Builds display text for a cloud account: the label prefers display name, then email, then a
 * fixed fallback.
 */
package com.fentato.domain

data class CloudUserUi(
    val displayName: String? = null,
    val email: String? = null,
    val photoUrl: String? = null,
    val isSignedIn: Boolean = false,
) {
    val primaryLabel: String get() = displayName ?: email ?: "Google account"
    /**
     * Takes the first non-space character of the label, uppercased; a label that is all whitespace
     * yields "V".
     */
    val initial: String get() = primaryLabel.trim().firstOrNull()?.uppercase() ?: "V"
}
