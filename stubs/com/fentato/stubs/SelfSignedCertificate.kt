// Helper of the keystore and Cloud AI proxy stand-ins: a self-signed X.509 certificate
// (SHA256withRSA) for a key pair, encoded by hand in DER and read back by the platform's
// CertificateFactory.
package com.fentato.stubs

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.security.auth.x500.X500Principal

internal object SelfSignedCertificate {
    private val SHA256_WITH_RSA = byteArrayOf(0x06, 0x09, 0x2A, 0x86.toByte(), 0x48, 0x86.toByte(), 0xF7.toByte(), 0x0D, 0x01, 0x01, 0x0B)
    private val SUBJECT_ALT_NAME = byteArrayOf(0x06, 0x03, 0x55, 0x1D, 0x11)

    /** [dnsName], when given, goes in a subjectAltName extension, as TLS host name checks need. */
    fun create(
        keys: KeyPair,
        subject: X500Principal,
        serial: BigInteger,
        notBefore: Date,
        notAfter: Date,
        dnsName: String? = null,
    ): X509Certificate {
        val algorithm = der(0x30, SHA256_WITH_RSA, byteArrayOf(0x05, 0x00))
        val extensions = dnsName?.let {
            val names = der(0x30, der(0x82, it.toByteArray()))
            der(0xA3, der(0x30, der(0x30, SUBJECT_ALT_NAME, der(0x04, names))))
        } ?: ByteArray(0)
        val tbs = der(
            0x30,
            der(0xA0, der(0x02, byteArrayOf(2))),
            der(0x02, serial.toByteArray()),
            algorithm,
            subject.encoded,
            der(0x30, time(notBefore), time(notAfter)),
            subject.encoded,
            keys.public.encoded,
            extensions,
        )
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update(tbs)
            sign()
        }
        val certificate = der(0x30, tbs, algorithm, der(0x03, byteArrayOf(0) + signature))
        return CertificateFactory.getInstance("X.509").generateCertificate(certificate.inputStream()) as X509Certificate
    }

    /** UTCTime before 2050, GeneralizedTime from then on, as RFC 5280 asks. */
    private fun time(date: Date): ByteArray {
        val utc = date.before(Date(2524608000000L))
        val format = SimpleDateFormat(if (utc) "yyMMddHHmmss'Z'" else "yyyyMMddHHmmss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return der(if (utc) 0x17 else 0x18, format.format(date).toByteArray())
    }

    private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        val out = ByteArrayOutputStream()
        out.write(tag)
        when {
            body.size < 0x80 -> out.write(body.size)
            body.size < 0x100 -> { out.write(0x81); out.write(body.size) }
            else -> { out.write(0x82); out.write(body.size shr 8); out.write(body.size and 0xFF) }
        }
        out.write(body)
        return out.toByteArray()
    }
}
