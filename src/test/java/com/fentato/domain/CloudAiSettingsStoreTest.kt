/*
 * Checks that normalizeProxyUrl trims an HTTPS base URL and drops its trailing slash, and that it
 * refuses plain HTTP, an endpoint path, or a query with the message shown to the user.
 */
package com.fentato.domain

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CloudAiSettingsStoreTest {
    /**
     * Returns the message of the IllegalArgumentException that normalizeProxyUrl must throw.
     * assertThrows fails the test if nothing is thrown.
     */
    private fun refusal(url: String) = assertThrows(IllegalArgumentException::class.java) {
        CloudAiSettingsStore.normalizeProxyUrl(url)
    }.message

    @Test
    fun normalizeProxyUrlAcceptsOnlyAnHttpsBaseUrl() {
        // Both the surrounding spaces and the trailing slash are removed.
        assertEquals("https://proxy.example", CloudAiSettingsStore.normalizeProxyUrl("  https://proxy.example/ "))
        assertEquals("Enter a valid HTTPS Worker URL.", refusal("http://proxy.example"))
        assertEquals("Enter the Worker base URL without an endpoint path.", refusal("https://proxy.example/v1/transcribe"))
        assertEquals("Enter the Worker base URL without query parameters or a fragment.", refusal("https://proxy.example?key=1"))
    }
}
