package com.fentato.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.work.testing.WorkManagerTestInitHelper
import com.fentato.data.RehabRepository
import com.fentato.stubs.JwtIssuer
import com.fentato.stubs.StandIns.await
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A view model in [store], as an Activity holds one. */
internal fun screenTestViewModel(store: ViewModelStore, repository: RehabRepository): FentaToViewModel =
    ViewModelProvider.create(store, viewModelFactory { initializer { FentaToViewModel(repository) } })[FentaToViewModel::class]

/**
 * Cancels [viewModels]' work and waits, with the main looper running, until it has ended. A cancel
 * alone returns at once, and Room work still running when a test closes its database can hold
 * Room's shared threads, so the tests that follow hang.
 */
internal fun endWork(vararg viewModels: ViewModel) {
    val jobs = viewModels.map { it.viewModelScope.coroutineContext.job }
    jobs.forEach(Job::cancel)
    await { jobs.joinAll() }
}

/** Waits for the view model's work: Room answers on its own threads and resumes on the main looper. */
internal fun ComposeContentTestRule.waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not reached" }
        Thread.sleep(10)
    }
}

/** The whole-app tests' start: WorkManager for tests, the network up, and a new user signed in. */
internal fun signInOnlineAsNewUser(app: Context) {
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    val manager = app.getSystemService(ConnectivityManager::class.java)!!
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
    // The Firestore stand-in is one store per process, so each test signs in as its own user.
    val googleIdToken = JwtIssuer.googleAccounts.sign(JSONObject().put("sub", UUID.randomUUID().toString()))
    FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(googleIdToken, null))
}
