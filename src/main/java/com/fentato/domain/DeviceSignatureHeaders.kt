/*
 * Holds the values that sign returns for one signed request.
 */
package com.fentato.domain

data class DeviceSignatureHeaders(
    val deviceId: String,
    val timestamp: String,
    val nonce: String,
    val signature: String,
)
