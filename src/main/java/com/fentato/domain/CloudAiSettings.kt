/*
 * Settings count as configured whenever the proxy URL has non-whitespace text.
 */
package com.fentato.domain

data class CloudAiSettings(
    val proxyBaseUrl: String,
    val transcriptionVocabulary: String,
) {
    val isConfigured: Boolean get() = proxyBaseUrl.isNotBlank()
}
