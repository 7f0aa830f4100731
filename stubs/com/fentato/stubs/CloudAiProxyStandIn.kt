// Stand-in for the Cloud AI proxy (the Worker the app reaches at its stored Worker URL): a local
// HTTPS server with a self-signed certificate made at start, serving POST /v1/register-device,
// /v1/transcribe and /v2/extract. It checks the Firebase ID token, that the device is registered,
// and the request signature against the device's registered public key; failures answer
// {"error": ...}. The answers themselves come from CloudAiProxyAnswers.
package com.fentato.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.security.auth.x500.X500Principal
import org.json.JSONObject

class CloudAiProxyStandIn private constructor(private val server: HttpsServer, val certificate: X509Certificate) {
    private class Device(val publicKey: PublicKey, val uid: String)

    private class Refusal(val status: Int, message: String) : Exception(message)

    private val devices = ConcurrentHashMap<String, Device>()
    private val seenNonces = ConcurrentHashMap<String, Long>()

    /** The Worker URL to store in the app's Cloud AI settings. */
    val baseUrl: String get() = "https://localhost:${server.address.port}"

    /** Makes HttpsURLConnection trust this server's certificate, as a device with it installed would. */
    fun trustForHttpsUrlConnection() {
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null)
            setCertificateEntry("cloud-ai-proxy", certificate)
        }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        val context = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            200 to answer(exchange)
        } catch (refusal: Refusal) {
            refusal.status to JSONObject().put("error", refusal.message)
        } catch (error: Exception) {
            400 to JSONObject().put("error", "Bad request: ${error.message}")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(exchange: HttpExchange): JSONObject {
        val path = exchange.requestURI.path
        if (path !in setOf(REGISTER_PATH, TRANSCRIBE_PATH, EXTRACT_PATH)) throw Refusal(404, "Not found.")
        if (exchange.requestMethod != "POST") throw Refusal(405, "Method not allowed.")
        val headers = exchange.requestHeaders
        val bearer = headers.getFirst("Authorization")?.removePrefix("Bearer ")
            ?: throw Refusal(401, "Unauthorized: sign in to use Cloud AI.")
        val uid = try {
            JwtIssuer.firebase.verify(bearer, JwtIssuer.FIREBASE_PROJECT_ID).getString("sub")
        } catch (error: IllegalArgumentException) {
            throw Refusal(401, "Unauthorized: ${error.message}")
        }
        val deviceId = headers.getFirst("X-FentaTo-Device-ID")
        val timestamp = headers.getFirst("X-FentaTo-Timestamp")?.toLongOrNull()
        val nonce = headers.getFirst("X-FentaTo-Nonce")
        val signature = headers.getFirst("X-FentaTo-Signature")
        if (deviceId == null || timestamp == null || nonce == null || signature == null) {
            throw Refusal(401, "Unauthorized: the request is not signed.")
        }
        val now = System.currentTimeMillis() / 1000
        if (Math.abs(now - timestamp) > SIGNATURE_WINDOW_SECONDS) throw Refusal(401, "Unauthorized: the signature has expired.")
        seenNonces.values.removeIf { now - it > SIGNATURE_WINDOW_SECONDS }
        if (seenNonces.putIfAbsent("$deviceId:$nonce", now) != null) throw Refusal(401, "Unauthorized: the nonce was already used.")
        val body = exchange.requestBody.use { it.readNBytes(MAX_BODY_BYTES + 1) }
        if (body.size > MAX_BODY_BYTES) throw Refusal(413, "Request too large.")

        fun verify(publicKey: PublicKey, payloadHash: String) {
            val canonical = listOf("v1", "POST", path, timestamp.toString(), nonce, deviceId, payloadHash).joinToString("\n")
            val valid = runCatching {
                Signature.getInstance("SHA256withRSA").run {
                    initVerify(publicKey)
                    update(canonical.toByteArray())
                    verify(Base64.getDecoder().decode(signature))
                }
            }.getOrDefault(false)
            if (!valid) throw Refusal(401, "Unauthorized: the request signature is invalid.")
        }

        if (path == REGISTER_PATH) {
            val request = JSONObject(String(body))
            val publicKeyBase64 = request.getString("publicKey")
            val encoded = Base64.getDecoder().decode(publicKeyBase64)
            if (request.getString("deviceId") != deviceId || sha256Hex(encoded) != deviceId) {
                throw Refusal(400, "The device id does not match the public key.")
            }
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(encoded))
            verify(publicKey, sha256Hex("$deviceId\n$publicKeyBase64".toByteArray()))
            devices[deviceId] = Device(publicKey, uid)
            return JSONObject().put("ok", true).put("deviceId", deviceId)
        }
        val device = devices[deviceId]?.takeIf { it.uid == uid }
            ?: throw Refusal(403, "This device is not registered for this account.")
        return if (path == TRANSCRIBE_PATH) {
            val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
                ?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "Expected multipart/form-data.")
            val parts = multipartParts(body, boundary)
            val vocabulary = String(parts["vocabulary"] ?: ByteArray(0))
            val wav = parts["file"] ?: throw Refusal(400, "The request has no audio file.")
            verify(device.publicKey, sha256Hex("${sha256Hex(wav)}\n${sha256Hex(vocabulary.toByteArray())}".toByteArray()))
            JSONObject().put("transcript", CloudAiProxyAnswers.transcript(wav))
        } else {
            val transcript = JSONObject(String(body)).getString("transcript")
            verify(device.publicKey, sha256Hex(transcript.toByteArray()))
            JSONObject().put("data", CloudAiProxyAnswers.proposal(transcript))
        }
    }

    /** The parts of a multipart/form-data body by their form field name. */
    private fun multipartParts(body: ByteArray, boundary: String): Map<String, ByteArray> {
        val delimiter = "--$boundary".toByteArray()
        val parts = HashMap<String, ByteArray>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headersStart = start + delimiter.size + 2
            val next = indexOf(body, "\r\n".toByteArray() + delimiter, headersStart)
            if (next < 0) break
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), headersStart)
            if (headersEnd in 0 until next) {
                val name = Regex("name=\"([^\"]*)\"").find(String(body, headersStart, headersEnd - headersStart))
                name?.let { parts[it.groupValues[1]] = body.copyOfRange(headersEnd + 4, next) }
            }
            start = next + 2
        }
        return parts
    }

    companion object {
        private const val REGISTER_PATH = "/v1/register-device"
        private const val TRANSCRIBE_PATH = "/v1/transcribe"
        private const val EXTRACT_PATH = "/v2/extract"
        private const val SIGNATURE_WINDOW_SECONDS = 300
        private const val MAX_BODY_BYTES = 26 * 1024 * 1024

        /** Starts the server on localhost; port 0 picks a free port. */
        @JvmStatic
        fun start(port: Int = 0): CloudAiProxyStandIn {
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val now = System.currentTimeMillis()
            val certificate = SelfSignedCertificate.create(
                keys, X500Principal("CN=localhost"), BigInteger.valueOf(now),
                Date(now - 3_600_000L), Date(now + 365L * 86_400_000L), dnsName = "localhost",
            )
            val password = "stand-in".toCharArray()
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                load(null)
                setKeyEntry("proxy", keys.private, password, arrayOf(certificate))
            }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, password) }.keyManagers
            val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
            val proxy = CloudAiProxyStandIn(server, certificate)
            server.createContext("/") { proxy.handle(it) }
            server.executor = Executors.newCachedThreadPool { task -> Thread(task, "cloud-ai-proxy").apply { isDaemon = true } }
            server.start()
            return proxy
        }

        private fun sha256Hex(bytes: ByteArray) =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        private fun indexOf(haystack: ByteArray, needle: ByteArray, from: Int): Int {
            outer@ for (i in from..haystack.size - needle.size) {
                for (j in needle.indices) if (haystack[i + j] != needle[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
