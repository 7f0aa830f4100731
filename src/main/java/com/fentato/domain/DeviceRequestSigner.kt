/*
 * Gives the device an identity based on an RSA key pair in the Android Keystore, and signs request
 * descriptions with that key. Every public method goes through keyStore(), which creates the key
 * pair on first use, so callers need no setup call. The device id is the SHA-256 hex of the
 * encoded public key, and the fingerprint, registration SQL and registration hash are all built
 * from it. Callers hash the payload with one of the hash methods, then pass that hash and a path
 * to sign, which returns the headers.
 */
package com.fentato.domain

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.util.UUID

class DeviceRequestSigner {
    fun publicKeyBase64(): String {
        // The public key is read from the certificate the keystore stores under the alias.
        val publicKey = keyStore().getCertificate(KEY_ALIAS).publicKey
        return Base64.encodeToString(publicKey.encoded, Base64.NO_WRAP)
    }

    fun deviceId(): String {
        val publicKey = keyStore().getCertificate(KEY_ALIAS).publicKey
        // Hashing the encoded public key gives a 64-character lowercase hex id that stays fixed
        // while the key pair under the alias exists.
        return sha256Hex(publicKey.encoded)
    }

    fun publicKeyFingerprint(): String {
        // The 64 hex characters become 32 colon-separated pairs, for example "ab12cd" becomes
        // "ab:12:cd".
        return deviceId()
            .chunked(2)
            .joinToString(":")
    }

    fun registrationSql(): String {
        // unixepoch() is evaluated by the database that runs the statement, not on the device.
        return "INSERT OR REPLACE INTO authorized_devices (device_id, public_key, created_at, revoked_at) " +
            "VALUES ('${deviceId()}', '${publicKeyBase64()}', unixepoch(), NULL);"
    }

    fun registrationPayloadHash(): String {
        // This hashes the same id and key values that registrationSql inserts, joined by a
        // newline.
        val material = "${deviceId()}\n${publicKeyBase64()}"
        return sha256Hex(material.toByteArray(Charsets.UTF_8))
    }

    fun sign(path: String, payloadHash: String): DeviceSignatureHeaders {
        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        // A fresh UUID on each call makes two requests signed in the same second differ.
        val nonce = UUID.randomUUID().toString()
        val deviceId = deviceId()
        val canonical = canonicalRequest(path, timestamp, nonce, deviceId, payloadHash)

        // Android Keystore entries take a null password.
        val privateKey = keyStore().getKey(KEY_ALIAS, null) as PrivateKey
        val signer = Signature.getInstance(SIGNATURE_ALGORITHM)
        signer.initSign(privateKey)
        // Only the canonical string is signed, and the payload is bound to it through payloadHash.
        signer.update(canonical.toByteArray(Charsets.UTF_8))

        return DeviceSignatureHeaders(
            deviceId = deviceId,
            timestamp = timestamp,
            nonce = nonce,
            signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP),
        )
    }

    fun transcriptPayloadHash(transcript: String): String {
        return sha256Hex(transcript.toByteArray(Charsets.UTF_8))
    }

    fun audioPayloadHash(wavFile: File, vocabulary: String): String {
        val digest = MessageDigest.getInstance(HASH_ALGORITHM)
        // The file is streamed in chunks, so the whole WAV is never held in memory.
        wavFile.inputStream().buffered().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                digest.update(buffer, 0, count)
            }
        }
        val wavDigest = toHex(digest.digest())
        // The result is SHA-256 of "wavHex\nvocabHex", so a change to either input changes the
        // hash.
        val material = "$wavDigest\n${sha256Hex(vocabulary.toByteArray(Charsets.UTF_8))}"
        return sha256Hex(material.toByteArray(Charsets.UTF_8))
    }

    private fun keyStore(): KeyStore {
        // load(null) must be called before the AndroidKeyStore instance is used, and each call
        // loads a new instance.
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            generateKeyPair()
        }
        return keyStore
    }

    private fun generateKeyPair() {
        val generator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA,
            KEYSTORE,
        )
        // SHA-256 digests with PKCS#1 padding are allowed, which matches SIGNATURE_ALGORITHM in
        // sign.
        generator.initialize(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY,
            )
                .setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .build(),
        )
        generator.generateKeyPair()
    }

    private fun canonicalRequest(
        path: String,
        timestamp: String,
        nonce: String,
        deviceId: String,
        payloadHash: String,
    ): String {
        // Seven newline-joined fields in a fixed order, for example
        // "v1\nPOST\n/path\n<timestamp>\n<nonce>\n<deviceId>\n<payloadHash>".
        return listOf(
            SIGNATURE_VERSION,
            "POST",
            path,
            timestamp,
            nonce,
            deviceId,
            payloadHash,
        ).joinToString("\n")
    }

    private fun sha256Hex(bytes: ByteArray): String {
        return toHex(MessageDigest.getInstance(HASH_ALGORITHM).digest(bytes))
    }

    private fun toHex(bytes: ByteArray): String {
        // Masking with 0xff maps bytes to 0–255, so -1 becomes "ff" and every byte gives exactly
        // two digits.
        return bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
        /**
         * Changing the alias makes a new key pair, and with it a new device id.
         */
        const val KEY_ALIAS = "fentato_cloud_device_signing_v1"
        const val HASH_ALGORITHM = "SHA-256"
        const val SIGNATURE_ALGORITHM = "SHA256withRSA"
        const val SIGNATURE_VERSION = "v1"
    }
}
