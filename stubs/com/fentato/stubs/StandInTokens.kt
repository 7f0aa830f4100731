// Stand-in for the token signers behind Google accounts and Firebase Auth: RS256 JSON Web Tokens
// issued and checked inside this process, each issuer with its own key pair made on first use.
package com.fentato.stubs

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.UUID
import org.json.JSONObject

class JwtIssuer(val issuer: String) {
    private val keys: KeyPair by lazy {
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    }
    private val keyId = UUID.randomUUID().toString()

    /** Signs [claims] with iss, iat and exp set by this issuer. */
    fun sign(claims: JSONObject, lifetimeSeconds: Long = 3600): String {
        val now = System.currentTimeMillis() / 1000
        claims.put("iss", issuer).put("iat", now).put("exp", now + lifetimeSeconds)
        val header = JSONObject().put("alg", "RS256").put("typ", "JWT").put("kid", keyId)
        val input = encode(header.toString().toByteArray()) + "." + encode(claims.toString().toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update(input.toByteArray())
            sign()
        }
        return input + "." + encode(signature)
    }

    /** The claims of an unexpired token signed by this issuer (and for [audience], if given); throws otherwise. */
    fun verify(token: String, audience: String? = null): JSONObject {
        val parts = token.split('.')
        require(parts.size == 3) { "The token is not a JWT." }
        val signed = runCatching {
            Signature.getInstance("SHA256withRSA").run {
                initVerify(keys.public)
                update("${parts[0]}.${parts[1]}".toByteArray())
                verify(Base64.getUrlDecoder().decode(parts[2]))
            }
        }.getOrDefault(false)
        require(signed) { "The token signature is invalid." }
        val claims = claims(token)
        require(claims.optString("iss") == issuer) { "The token has the wrong issuer." }
        require(claims.optLong("exp") > System.currentTimeMillis() / 1000) { "The token has expired." }
        require(audience == null || claims.optString("aud") == audience) { "The token has the wrong audience." }
        return claims
    }

    companion object {
        const val FIREBASE_PROJECT_ID = "fentato-local"
        /** Signs the Google ID tokens handed out by the sign-in stand-in. */
        val googleAccounts = JwtIssuer("https://accounts.google.com")
        /** Signs the Firebase ID tokens handed out by the Firebase Auth stand-in. */
        val firebase = JwtIssuer("https://securetoken.google.com/$FIREBASE_PROJECT_ID")

        /** The payload of a JWT, unchecked. */
        fun claims(token: String): JSONObject =
            JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1])))

        private fun encode(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }
}
