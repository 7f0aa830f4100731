// Stand-in for Google sign-in on the device (the Play services credential provider): answers
// Credential Manager's GetGoogleIdOption with a Google ID token credential for the device's
// Google account, signed by the Google accounts issuer. androidx.credentials finds it, as on a
// device, through the CREDENTIAL_PROVIDER_KEY meta-data of a service in the app manifest.
package com.fentato.stubs

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.Executor
import org.json.JSONObject

class GoogleSignInCredentialProvider(private val context: Context) : CredentialProvider {
    /** A Google account signed in on the device. */
    data class Account(val email: String, val displayName: String)

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        val account = deviceAccount
        if (option == null || account == null) {
            executor.execute { callback.onError(NoCredentialException("No credentials available")) }
            return
        }
        val subject = BigInteger(1, MessageDigest.getInstance("SHA-256").digest(account.email.toByteArray()))
            .toString().take(21)
        val claims = JSONObject()
            .put("aud", option.serverClientId)
            .put("azp", this.context.packageName)
            .put("sub", subject)
            .put("email", account.email)
            .put("email_verified", true)
            .put("name", account.displayName)
            .put("given_name", account.displayName.substringBefore(' '))
            .put("family_name", account.displayName.substringAfter(' ', ""))
            .put("nonce", option.nonce)
        val credential = GoogleIdTokenCredential.Builder()
            .setId(account.email)
            .setIdToken(JwtIssuer.googleAccounts.sign(claims))
            .setDisplayName(account.displayName)
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google sign-in creates no credentials.")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** The account signed in on this device; null means the device has no Google account. */
        @Volatile
        var deviceAccount: Account? = Account("test.athlete@example.com", "Test Athlete")
    }
}

/** The manifest service that carries the provider's meta-data, as the Play services library has. */
class GoogleSignInProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?) = null
}
