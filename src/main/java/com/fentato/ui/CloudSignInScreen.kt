/*
 * Shows a full-screen sign-in page: a cropped background image, a two-colour title, a Google
 * sign-in pill and an optional error line, all stacked in one Box. A tap on the pill checks for an
 * Activity, sets isConnecting, and launches a coroutine that calls cloudIdentity.signIn. Success
 * calls onSignedIn; failure turns the exception into text through userFacingSignInMessage. The two
 * remembered state values drive the button's enabled flag, dimming, spinner, accessibility state
 * and the error line.
 */
package com.fentato.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import com.fentato.R
import com.fentato.domain.FirebaseCloudIdentity
import com.fentato.ui.theme.DeepCharcoal
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.Primary
import kotlinx.coroutines.launch

@Composable
fun CloudSignInScreen(
    cloudIdentity: FirebaseCloudIdentity,
    onSignedIn: () -> Unit,
) {
    val context = LocalContext.current
    // The scope belongs to this composition, so leaving the screen cancels a sign-in coroutine
    // that is still running.
    val scope = rememberCoroutineScope()
    // True from the tap until the coroutine ends either way; while true the click is disabled, so
    // repeated taps cannot start overlapping sign-ins.
    var isConnecting by remember { mutableStateOf(false) }
    // Null hides the error line; each new attempt clears it before calling signIn.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Box(Modifier.fillMaxSize().background(DeepCharcoal)) {
        // The image is decorative, so its null contentDescription keeps screen readers from
        // announcing it; Crop with TopCenter fills the screen and keeps the top of the picture.
        Image(
            painter = painterResource(R.drawable.signin_athlete_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            alignment = Alignment.TopCenter,
        )

        // Safe-drawing insets are applied before the fixed padding, so the content stays clear of
        // system bars and cutouts plus a further 88dp from the bottom.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 28.dp, vertical = 88.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Two styled spans in one Text draw the title as a single word in two colours.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = OnSurface)) {
                        append("Volley")
                    }
                    withStyle(SpanStyle(color = Primary)) {
                        append("Rehab")
                    }
                },
                fontSize = 42.sp,
                fontWeight = FontWeight.Black,
                fontStyle = FontStyle.Italic,
                letterSpacing = (-1.6).sp,
                lineHeight = 46.sp,
            )
            Spacer(Modifier.height(30.dp))

            // A height of 50dp with aspect ratio 4.5 gives a 225dp-wide tap target that matches
            // the pill image.
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .aspectRatio(4.5f)
                    .semantics {
                        // Announces progress to accessibility services, since the visual change is
                        // only dimming and a spinner.
                        stateDescription = if (isConnecting) "Signing in" else "Ready"
                    }
                    .clickable(
                        enabled = !isConnecting,
                        role = Role.Button,
                    ) {
                        // signIn needs an Activity; if the composition's context is not one, the
                        // tap only shows a message and never sets isConnecting.
                        val activity = context as? Activity
                        if (activity == null) {
                            errorMessage = "Google sign-in is unavailable on this screen."
                            return@clickable
                        }

                        // Set synchronously before launch, so the button is already disabled when
                        // the coroutine starts.
                        isConnecting = true
                        scope.launch {
                            errorMessage = null
                            // Any throwable from signIn is shown as text here instead of escaping
                            // the coroutine.
                            runCatching {
                                cloudIdentity.signIn(activity)
                            }.onSuccess {
                                onSignedIn()
                            }.onFailure {
                                errorMessage = it.userFacingSignInMessage()
                            }
                            // Reached after either branch, so the button becomes usable again
                            // after a success or a failure.
                            isConnecting = false
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Dimmed to 35% opacity while connecting, so the centred spinner on top stays
                // visible.
                Image(
                    painter = painterResource(R.drawable.google_signin_dark_pill),
                    contentDescription = "Sign in with Google",
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(if (isConnecting) 0.35f else 1f),
                )
                if (isConnecting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = OnSurface,
                        strokeWidth = 2.dp,
                    )
                }
            }

            // The spacer and error text take up space only while a message exists.
            errorMessage?.let { message ->
                Spacer(Modifier.height(16.dp))
                Text(
                    text = message,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The specific credential exceptions are checked before their common parent
 * GetCredentialException, because a `when` takes the first match and the fixed texts would
 * otherwise be skipped.
 */
private fun Throwable.userFacingSignInMessage(): String {
    // A null message becomes empty, so the blank checks below also cover exceptions without a
    // message.
    val message = message.orEmpty()
    return when (this) {
        is GetCredentialCancellationException -> "Google sign-in was cancelled."
        is NoCredentialException -> "No Google account is available on this device."
        is GetCredentialProviderConfigurationException -> {
            "Google Play services could not use this app's OAuth configuration."
        }
        is GetCredentialUnsupportedException -> {
            "Google sign-in is not supported by the installed Google Play services."
        }
        is GetCredentialException -> {
            // A non-blank message is shown unchanged. For a blank message with type "x.y/z.Err",
            // the text after '/' is "z.Err" and the text after '.' is "Err", which gives "Google
            // sign-in failed (Err).".
            message.ifBlank {
                // Keep only the last segment of the credential error type.
                val typeName = type
                    .substringAfterLast('/')
                    .substringAfterLast('.')
                "Google sign-in failed ($typeName)."
            }
        }
        else -> when {
            // For exceptions outside the credential hierarchy, a message mentioning "developer
            // console" in any letter case is replaced with a configuration hint.
            message.contains("developer console", ignoreCase = true) -> {
                "Google sign-in is not configured for this Android build yet."
            }
            // Otherwise the raw message is shown; a blank one falls back to the exception's simple
            // class name.
            message.isNotBlank() -> message
            else -> "Google sign-in failed (${javaClass.simpleName})."
        }
    }
}
