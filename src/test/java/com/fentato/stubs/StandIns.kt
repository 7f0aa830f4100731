package com.fentato.stubs

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/** Host side of the stand-ins, for tests and the launcher. */
object StandIns {
    /** The local Cloud AI proxy, started on first use and trusted by HttpsURLConnection. */
    val proxy: CloudAiProxyStandIn by lazy { CloudAiProxyStandIn.start().also { it.trustForHttpsUrlConnection() } }

    /**
     * Installs the keystore provider, and takes away the framework credential service (which
     * Robolectric offers but never answers), so Credential Manager finds the Google sign-in
     * stand-in through the manifest. Call before creating an Activity.
     */
    fun install() {
        AndroidKeyStoreStandIn.install()
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }

    /** Runs [block] off the main thread while the main looper delivers Task and snapshot callbacks. */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T> await(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return runBlocking { result.await() }
    }
}
