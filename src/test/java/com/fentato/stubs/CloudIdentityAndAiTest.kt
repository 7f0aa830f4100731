package com.fentato.stubs

import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.domain.CloudAiClient
import com.fentato.domain.CloudAiSettingsStore
import com.fentato.domain.DeviceRequestSigner
import com.fentato.domain.FirebaseCloudIdentity
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.WavPcmIo
import com.fentato.stubs.StandIns.await
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.sin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CloudIdentityAndAiTest {
    /**
     * A new identity per test instance, signed in again by setUp.
     */
    private val identity = FirebaseCloudIdentity()
    private lateinit var signInToken: String

    @Before
    fun setUp() {
        StandIns.install()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Sign-in needs a built activity, and it returns the ID token.
        signInToken = await { identity.signIn(activity) }
    }

    @Test
    fun signInGivesTheGoogleAccountAndAFirebaseIdToken() {
        assertEquals(signInToken, await { identity.idToken() })
        assertEquals(identity.uid, JwtIssuer.firebase.verify(signInToken, JwtIssuer.FIREBASE_PROJECT_ID).getString("sub"))
        assertEquals("Test Athlete", identity.displayName)
        assertEquals("test.athlete@example.com", identity.userSnapshot.email)
    }

    @Test
    fun proxyAcceptsTheSignersSignatureOnlyForTheSignedPayload() {
        val signer = DeviceRequestSigner()
        // The registration body carries the device id and public key from the same signer.
        val body = JSONObject().put("deviceId", signer.deviceId()).put("publicKey", signer.publicKeyBase64()).toString()
        // Sends the same body with signature headers computed over the given payload hash, and
        // returns the HTTP status.
        fun register(payloadHash: String): Int {
            val headers = signer.sign("/v1/register-device", payloadHash)
            val connection = URL(StandIns.proxy.baseUrl + "/v1/register-device").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer " + await { identity.idToken() })
            connection.setRequestProperty("X-FentaTo-Device-ID", headers.deviceId)
            connection.setRequestProperty("X-FentaTo-Timestamp", headers.timestamp)
            connection.setRequestProperty("X-FentaTo-Nonce", headers.nonce)
            connection.setRequestProperty("X-FentaTo-Signature", headers.signature)
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Reads the status code first, then disconnects.
            return connection.responseCode.also { connection.disconnect() }
        }
        // Signing with the registration payload hash is accepted.
        assertEquals(200, register(signer.registrationPayloadHash()))
        // The same body signed with a transcript payload hash gets 401, so a signature only counts
        // for the payload kind it was made for.
        assertEquals(401, register(signer.transcriptPayloadHash(body)))
    }

    @Test
    fun clientRegistersTranscribesAndExtractsThroughTheProxy() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val settings = CloudAiSettingsStore(context).apply { save(StandIns.proxy.baseUrl, "spikes, squats") }
        val client = CloudAiClient(settings, DeviceRequestSigner(), identity)
        val wav = File(context.cacheDir, "note.wav")
        // Two seconds of sine at amplitude 3000. Its RMS is about 2121, near -23.8 dBFS of 16-bit
        // full scale, which matches the -24 in the expected text.
        WavPcmIo.write(wav, ShortArray(WavPcmIo.SAMPLE_RATE_HZ * 2) { (3000 * sin(it / 8.0)).toInt().toShort() })

        assertEquals("Voice note, 2.0 seconds, average level -24 dBFS.", await { client.transcribe(wav) })
        val transcript = "Volleyball practice for 90 minutes, intensity 7. Then 3 sets of 12 squats with 20 kg. Left knee pain 3/10."
        // extract returns JSON, which is parsed and validated with the transcript it came from.
        val proposal = NarrativeExtractionProposal.fromJson(await { client.extract(transcript) }, transcript)
        assertEquals(listOf("Practice", "Rehab", "Symptoms"), proposal.categories)
        assertEquals(90 to 7, proposal.practice!!.durationMinutes to proposal.practice!!.intensity)
        val squats = proposal.exercises.single()
        // The squats line becomes a single exercise: 3 sets of 12 at 20.0 kg.
        assertEquals(listOf("Squats", 3, 12, 20.0), listOf(squats.name, squats.sets, squats.reps, squats.weightKg))
        val pain = proposal.symptoms.single()
        assertEquals(listOf("Knee", "Left", 3), listOf(pain.bodyRegion, pain.side, pain.severity))

        // After sign-out, a new client refuses with a sign-in message, because no ID token is
        // available.
        identity.signOut()
        val refusal = runCatching { await { CloudAiClient(settings, DeviceRequestSigner(), identity).extract(transcript) } }
        assertEquals("Sign in with Google to use Cloud AI.", refusal.exceptionOrNull()?.message)
    }
}
