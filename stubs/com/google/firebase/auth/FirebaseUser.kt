// Stand-in for Firebase Authentication's user (firebase-auth): a user made from the Google ID
// token's claims, with a uid fixed per Google account, and Firebase ID tokens issued for it.
package com.google.firebase.auth

import android.net.Uri
import com.fentato.stubs.JwtIssuer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class FirebaseUser internal constructor(google: JSONObject) {
    private val googleSubject = google.getString("sub")
    val uid: String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest("google.com:$googleSubject".toByteArray()))
        .filter(Char::isLetterOrDigit).take(28)
    val displayName: String? = google.optString("name").ifBlank { null }
    val email: String? = google.optString("email").ifBlank { null }
    val photoUrl: Uri? = google.optString("picture").ifBlank { null }?.let(Uri::parse)
    private var token: String? = null

    /** The cached token while it has more than five minutes left, else (or when forced) a new one. */
    @Synchronized
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val cached = token?.let { JwtIssuer.claims(it).getLong("exp") - System.currentTimeMillis() / 1000 > 300 }
        if (forceRefresh || cached != true) {
            val claims = JSONObject()
                .put("aud", JwtIssuer.FIREBASE_PROJECT_ID)
                .put("sub", uid)
                .put("user_id", uid)
                .put("auth_time", System.currentTimeMillis() / 1000)
                .put("name", displayName)
                .put("picture", photoUrl?.toString())
                .put("email", email)
                .put(
                    "firebase",
                    JSONObject()
                        .put("sign_in_provider", GoogleAuthProvider.PROVIDER_ID)
                        .put("identities", JSONObject().put(GoogleAuthProvider.PROVIDER_ID, JSONArray().put(googleSubject)))
                )
            token = JwtIssuer.firebase.sign(claims)
        }
        return Tasks.forResult(GetTokenResult(token))
    }
}

class GetTokenResult(val token: String?)
