/*
 * Sends a WAV recording to a proxy service for transcription and an approved transcript for
 * extraction, returning the trimmed transcript or the extracted data object as a JSON string. Each
 * public call first ensures the device is registered, then loads settings, fetches an identity
 * token and signs the request path with a payload hash. The signature and token travel as headers
 * on every connection. Registration runs under a mutex and caches the accepted device id, so it
 * repeats only when the id changes or sign-in forces it.
 */
package com.fentato.domain

import android.app.Activity
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CloudAiClient(
    private val settingsStore: CloudAiSettingsStore,
    private val requestSigner: DeviceRequestSigner,
    private val identity: FirebaseCloudIdentity
) {
    /**
     * The last device id the proxy accepted; it is set only after a successful registration
     * response, so a failed attempt leaves it unchanged and the next call tries again.
     */
    @Volatile private var registeredDeviceId: String? = null
    private val registrationMutex = Mutex()

    /**
     * Signing in always forces a fresh registration with a refreshed token, even when this device
     * id was already registered.
     */
    suspend fun signInAndRegister(activity: Activity) {
        identity.signIn(activity)
        ensureDeviceRegistered(force = true)
    }

    /**
     * The file is streamed into a multipart body rather than read into memory, and the signed hash
     * covers both the audio and the vocabulary sent beside it; for example, a 26,214,401-byte file
     * fails the size check.
     */
    suspend fun transcribe(wavFile: File): String = withContext(Dispatchers.IO) {
        // Anything up to 44 bytes cannot hold more than a WAV header.
        require(wavFile.length() in 45..MAX_AUDIO_BYTES) { "Recording must be smaller than 25 MB." }
        ensureDeviceRegistered()
        val settings = configuredSettings()
        val token = identity.idToken()
        val signature = requestSigner.sign(
            path = TRANSCRIBE_PATH,
            payloadHash = requestSigner.audioPayloadHash(wavFile, settings.transcriptionVocabulary)
        )
        // A random boundary makes it unlikely that the delimiter appears inside the audio or
        // vocabulary bytes.
        val boundary = "FentaTo-${UUID.randomUUID()}"
        val connection = connection(settings, TRANSCRIBE_PATH, signature, token).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            // Chunked mode sends the body in 64 KiB pieces, so no Content-Length has to be known
            // before writing.
            setChunkedStreamingMode(DEFAULT_CHUNK_SIZE)
        }
        try {
            DataOutputStream(connection.outputStream).use { output ->
                writeFormField(output, boundary, "vocabulary", settings.transcriptionVocabulary)
                output.writeBytes("--$boundary\r\n")
                output.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"voice-note.wav\"\r\n")
                output.writeBytes("Content-Type: audio/wav\r\n\r\n")
                wavFile.inputStream().buffered().use { it.copyTo(output, DEFAULT_CHUNK_SIZE) }
                // The trailing "--" on the last delimiter marks the end of the multipart body.
                output.writeBytes("\r\n--$boundary--\r\n")
            }
            // The response is read only after use has closed the output stream, which completes
            // the request body.
            responseJson(connection).getString("transcript").trim().also {
                check(it.isNotEmpty()) { "Groq returned an empty transcript." }
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * The hash is taken over the same transcript that goes into the JSON field, and a response
     * without a data object throws from getJSONObject.
     */
    suspend fun extract(approvedTranscript: String): String = withContext(Dispatchers.IO) {
        require(approvedTranscript.isNotBlank()) { "Transcript cannot be empty." }
        ensureDeviceRegistered()
        val settings = configuredSettings()
        val token = identity.idToken()
        val signature = requestSigner.sign(
            path = EXTRACT_PATH,
            payloadHash = requestSigner.transcriptPayloadHash(approvedTranscript)
        )
        val payload = JSONObject().put("transcript", approvedTranscript).toString()
        val connection = connection(settings, EXTRACT_PATH, signature, token).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        try {
            connection.outputStream.bufferedWriter(StandardCharsets.UTF_8).use { it.write(payload) }
            responseJson(connection).getJSONObject("data").toString()
        } finally {
            connection.disconnect()
        }
    }

    private fun configuredSettings(): CloudAiSettings {
        val settings = settingsStore.load()
        check(settings.isConfigured) { "Configure the Cloud AI Worker URL in Settings." }
        return settings
    }

    /**
     * Callers still set the method, body and content type; the 180-second read timeout allows for
     * slow processing on the server.
     */
    private fun connection(
        settings: CloudAiSettings,
        path: String,
        signature: DeviceSignatureHeaders,
        idToken: String
    ): HttpURLConnection = (URL(settings.proxyBaseUrl + path).openConnection() as HttpURLConnection).apply {
        connectTimeout = 15_000
        readTimeout = 180_000
        useCaches = false
        setRequestProperty("Accept", "application/json")
        setRequestProperty("Authorization", "Bearer $idToken")
        setRequestProperty("X-FentaTo-Device-ID", signature.deviceId)
        setRequestProperty("X-FentaTo-Timestamp", signature.timestamp)
        setRequestProperty("X-FentaTo-Nonce", signature.nonce)
        setRequestProperty("X-FentaTo-Signature", signature.signature)
    }

    /**
     * Holding the mutex makes concurrent callers wait for one registration, after which they see
     * the cached id and return early.
     */
    private suspend fun ensureDeviceRegistered(force: Boolean = false) = registrationMutex.withLock {
        val deviceId = requestSigner.deviceId()
        if (!force && registeredDeviceId == deviceId) return@withLock

        val settings = configuredSettings()
        val token = identity.idToken(forceRefresh = force)
        val signature = requestSigner.sign(REGISTER_PATH, requestSigner.registrationPayloadHash())
        val payload = JSONObject()
            .put("deviceId", deviceId)
            .put("publicKey", requestSigner.publicKeyBase64())
            .toString()
        val connection = connection(settings, REGISTER_PATH, signature, token).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        try {
            connection.outputStream.bufferedWriter(StandardCharsets.UTF_8).use { it.write(payload) }
            responseJson(connection)
            // Reached only when responseJson did not throw, meaning a 2xx status with a parseable
            // JSON body.
            registeredDeviceId = deviceId
        } finally {
            connection.disconnect()
        }
    }

    /**
     * A null stream becomes an empty string and fails parsing, so a response with no body or a
     * non-JSON body yields a generic message; a 502, for example, gives "Cloud AI request failed
     * (502).".
     */
    private fun responseJson(connection: HttpURLConnection): JSONObject {
        val status = connection.responseCode
        val body = (if (status in 200..299) connection.inputStream else connection.errorStream)
            ?.bufferedReader(StandardCharsets.UTF_8)
            ?.use { it.readText() }
        val json = runCatching { JSONObject(body.orEmpty()) }.getOrElse {
            throw IllegalStateException("Cloud AI request failed ($status).")
        }
        if (status !in 200..299) {
            throw IllegalStateException(json.optString("error", "Cloud AI request failed ($status)."))
        }
        return json
    }

    /**
     * The value is written as UTF-8 bytes, but writeBytes keeps only the low byte of each char, so
     * the header text must stay ASCII.
     */
    private fun writeFormField(output: DataOutputStream, boundary: String, name: String, value: String) {
        output.writeBytes("--$boundary\r\n")
        output.writeBytes("Content-Disposition: form-data; name=\"$name\"\r\n")
        output.writeBytes("Content-Type: text/plain; charset=utf-8\r\n\r\n")
        output.write(value.toByteArray(StandardCharsets.UTF_8))
        output.writeBytes("\r\n")
    }

    companion object {
        private const val REGISTER_PATH = "/v1/register-device"
        private const val TRANSCRIBE_PATH = "/v1/transcribe"
        private const val EXTRACT_PATH = "/v2/extract"
        /**
         * 25 MiB, which is 26,214,400 bytes, is the largest file transcribe accepts.
         */
        private const val MAX_AUDIO_BYTES = 25L * 1024L * 1024L
        private const val DEFAULT_CHUNK_SIZE = 65536
    }
}
