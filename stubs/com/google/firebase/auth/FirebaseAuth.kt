// Stand-in for Firebase Authentication (firebase-auth): signs in with a Google credential whose ID
// token the Google accounts issuer signed, keeps the signed-in user for this process, signs out.
package com.google.firebase.auth

import com.fentato.stubs.JwtIssuer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val claims = try {
            require(credential.provider == GoogleAuthProvider.PROVIDER_ID)
            JwtIssuer.googleAccounts.verify(requireNotNull(credential.idToken))
        } catch (error: IllegalArgumentException) {
            return Tasks.forException(
                FirebaseAuthException("The supplied auth credential is incorrect, malformed or has expired.", error)
            )
        }
        val user = FirebaseUser(claims)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class AuthResult(val user: FirebaseUser)

open class AuthCredential(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /**
     * The accessToken argument is ignored in this stub, unlike Firebase, which accepts either
     * token; a credential carrying only an access token fails sign-in here.
     */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
}

class FirebaseAuthException(message: String, cause: Throwable?) : Exception(message, cause)
