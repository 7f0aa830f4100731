// Stand-in for the Android keystore (the "AndroidKeyStore" JCA provider a device installs at
// start): RSA key pairs made from a KeyGenParameterSpec and kept by alias, each with its
// self-signed certificate, for this process. The host side (tests, the launcher) calls install().
package com.fentato.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.RSAKeyGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

object AndroidKeyStoreStandIn {
    const val NAME = "AndroidKeyStore"

    private class Entry(val privateKey: PrivateKey, val certificate: Certificate, val created: Date)

    private val entries = Collections.synchronizedMap(LinkedHashMap<String, Entry>())

    /** Adds the provider once per process, as the platform does on a device. */
    @JvmStatic
    fun install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(StandInProvider())
    }

    private class StandInProvider : Provider(NAME, "1.0", "Stand-in for the Android keystore") {
        init {
            putService(object : Service(this, "KeyStore", NAME, Spi::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Spi()
            })
            putService(object : Service(this, "KeyPairGenerator", "RSA", Generator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Generator()
            })
        }
    }

    private class Generator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw IllegalArgumentException("Use a KeyGenParameterSpec to initialize this key pair generator.")

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("Unsupported params class: ${params?.javaClass?.name}")
        }

        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec) { "Not initialized" }
            val keySize = spec.keySize.takeIf { it > 0 } ?: 2048
            val keys = KeyPairGenerator.getInstance("RSA").apply {
                initialize(RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
            }.generateKeyPair()
            val certificate = SelfSignedCertificate.create(
                keys,
                spec.certificateSubject,
                spec.certificateSerialNumber,
                spec.certificateNotBefore,
                spec.certificateNotAfter,
            )
            entries[spec.keystoreAlias] = Entry(keys.private, certificate, Date())
            return keys
        }
    }

    private class Spi : java.security.KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {
            if (stream != null) throw IllegalArgumentException("InputStream not supported")
        }

        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("Can not serialize AndroidKeyStore to OutputStream")

        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.privateKey

        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            entries[alias]?.let { arrayOf(it.certificate) }

        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.created

        override fun engineContainsAlias(alias: String): Boolean = alias in entries

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())

        override fun engineSize(): Int = entries.size

        override fun engineIsKeyEntry(alias: String): Boolean = alias in entries

        override fun engineIsCertificateEntry(alias: String): Boolean = false

        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { it.value.certificate == cert }?.key

        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw KeyStoreException("Importing keys is not supported by this stand-in.")

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw KeyStoreException("Operation not supported because key encoding is unknown")

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw KeyStoreException("Importing certificates is not supported by this stand-in.")
    }
}
