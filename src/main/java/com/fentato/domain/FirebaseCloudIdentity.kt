/*
 * Wraps Firebase Auth so the app can sign in with a Google account, show who is signed in and
 * fetch Firebase ID tokens. signIn finds the web client id string resource and asks Credential
 * Manager for a Google ID token. It then trades that token for a Firebase credential and returns a
 * force-refreshed token through idToken. Every property reads the Firebase singleton on each
 * access, so nothing is cached here. awaitTask turns the Play services Tasks into suspending
 * calls.
 */
package com.fentato.domain

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FirebaseCloudIdentity {
    /**
     * A getter rather than a stored field, so each access asks FirebaseAuth.getInstance() for the
     * current user state.
     */
    private val auth: FirebaseAuth get() = FirebaseAuth.getInstance()

    fun isSignedIn(): Boolean = auth.currentUser != null

    val uid: String? get() = auth.currentUser?.uid

    val displayName: String? get() = userSnapshot.displayName

    val userSnapshot: CloudUserUi
        get() {
            val user = auth.currentUser ?: return CloudUserUi()
            // A blank or missing display name falls back to the part of the email before '@'; with
            // no email as well, displayName stays null.
            return CloudUserUi(
                displayName = user.displayName?.takeIf(String::isNotBlank) ?: user.email?.substringBefore('@'),
                email = user.email,
                photoUrl = user.photoUrl?.toString(),
                isSignedIn = true
            )
        }

    suspend fun signIn(activity: Activity): String {
        val resourceId = activity.resources.getIdentifier(
            "default_web_client_id",
            "string",
            activity.packageName
        )
        // getIdentifier returns 0 when the resource is absent from the build, so this throws
        // IllegalStateException before any sign-in UI appears.
        check(resourceId != 0) { "Google sign-in is not configured in this build yet." }
        val serverClientId = activity.getString(resourceId)
        // Passing false to setFilterByAuthorizedAccounts offers any Google account on the device,
        // not only accounts that already authorized the app.
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(serverClientId)
            .setFilterByAuthorizedAccounts(false)
            .build()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        val credentialManager = CredentialManager.create(activity)
        // Suspends while the account picker is shown; if the user cancels or no credential can be
        // returned, it throws instead of returning.
        val result = credentialManager.getCredential(activity, request)
        val credential = result.credential
        check(
            credential is CustomCredential &&
                    credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) { "Google did not return a usable identity credential." }
        val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)
        // Only the Google ID token is passed; the access token argument is null.
        val firebaseCredential = GoogleAuthProvider.getCredential(googleCredential.idToken, null)
        auth.signInWithCredential(firebaseCredential).awaitTask()
        // Forcing a refresh makes the returned token belong to the user who just signed in.
        return idToken(forceRefresh = true)
    }

    suspend fun idToken(forceRefresh: Boolean = false): String {
        // Throws IllegalStateException when nobody is signed in, so callers must sign in first.
        val user = auth.currentUser ?: error("Sign in with Google to use Cloud AI.")
        return user.getIdToken(forceRefresh).awaitTask().token
            ?: error("Firebase returned an empty identity token.")
    }

    fun signOut() {
        auth.signOut()
    }
}

/**
 * Resumes the coroutine once, when the Task completes; cancelling the coroutine does not cancel
 * the Task, and a late result after cancellation is dropped by the isActive check.
 */
private suspend fun <T> Task<T>.awaitTask(): T =
    suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { completed ->
            if (!continuation.isActive) return@addOnCompleteListener
            // A failed Task resumes with its exception; otherwise its result is returned, even if
            // that result is null.
            completed.exception?.let { continuation.resumeWithException(it) }
                ?: continuation.resume(completed.result)
        }
    }
