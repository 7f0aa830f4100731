/*
 * Tests SyncCoordinator across one or more simulated devices, each with its own in-memory Room
 * database and coordinator, all sharing one Firestore instance and the signed-in user's uid.
 * Before each test, WorkManager is set up for tests, the network is reported online and a Google
 * id token with a random subject is signed in, so each test works under a new user whose cloud
 * data starts empty. Firestore tasks and listeners deliver on the main looper, so test bodies run
 * through io. io moves the work onto an IO coroutine while waitFor keeps idling the main looper
 * until the work completes. Tests inspect the cloud through the user's generation field and the
 * table names of live records, and inspect devices through their DAOs and the coordinator's
 * status. Some tests use the real app container to cover the worker and the app's delete flows.
 */
package com.fentato.data.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.fentato.FentaToApp
import com.fentato.data.FentaToDatabase
import com.fentato.data.entity.ProfileEntity
import com.fentato.data.entity.RehabSessionEntity
import com.fentato.data.entity.RehabSetEntity
import com.fentato.domain.FirebaseCloudIdentity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.ui.FentaToViewModel
import com.fentato.ui.LogType
import com.fentato.ui.Tab
import com.fentato.ui.UiOperationState
import com.fentato.ui.deleteCloudDataAndReset
import com.fentato.stubs.JwtIssuer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AndroidJUnit4::class)
class SyncCoordinatorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firestore = FirebaseFirestore.getInstance()
    private val identity = FirebaseCloudIdentity()
    /**
     * The profile written on the first device; restore tests compare the second device's profile
     * to it for equality.
     */
    private val profile = ProfileEntity(injuryFocus = "Knee", coachName = "Ana", tournamentMode = false)
    private lateinit var uid: String

    /**
     * One simulated device: its own database and coordinator, sharing the test's Firestore
     * instance and identity.
     */
    private inner class Device {
        val db = Room.inMemoryDatabaseBuilder(context, FentaToDatabase::class.java).build()
        /**
         * The uid is read through a lambda on each call, so the coordinator follows whichever user
         * is signed in when it asks.
         */
        val sync = SyncCoordinator(context, db, db.cloudSyncDao(), FirestoreCloudSyncStore(firestore)) { identity.uid }
    }

    @Before
    fun setUp() {
        // WorkManager must be initialised for tests before a coordinator can enqueue work.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        setOnline(true)
        // The Firestore stand-in is one store per process, so each test signs in as its own user.
        val googleIdToken = JwtIssuer.googleAccounts.sign(JSONObject().put("sub", UUID.randomUUID().toString()))
        // The token carries a random subject, so each test signs in as a new user whose cloud data
        // starts empty.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(googleIdToken, null))
        // The !! makes setUp fail at once if the sign-in did not yield a uid.
        uid = identity.uid!!
    }

    /**
     * Both online and offline report the internet capability; only online adds VALIDATED, so
     * offline means a network that is connected but not validated.
     */
    private fun setOnline(online: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Replaces the capabilities of the active network, so the change applies to the
        // coordinator's next query.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Reads every user document and picks this test's user, failing if it is missing; returns null
     * if the document has no generation field.
     */
    private suspend fun generation() = awaitTask(firestore.collection("users").get())
        .documents.single { it.id == uid }.getLong("generation")

    /**
     * Lists the table name of every live cloud record for this user, sorted. Duplicates are kept,
     * so three sets show up as three rehab_sets entries.
     */
    private suspend fun cloudTables() = FirestoreCloudSyncStore(firestore).records(uid)
        .filter { !it.deleted }.map { it.tableName }.sorted()

    /** Runs [block] off the main thread, while the main looper (where Task and listener callbacks land) runs. */
    private fun <T> io(block: suspend () -> T): T {
        // The block runs on an IO thread because blocking the test thread would stop the main
        // looper that delivers the Task callbacks.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        waitFor { result.isCompleted }
        // The result is already complete at this point, so await only returns its value or
        // rethrows its failure.
        return runBlocking { result.await() }
    }

    /** Runs the main looper (where Firestore listeners are called) until [condition] holds. */
    private fun waitFor(condition: suspend () -> Boolean) {
        // Allows ten seconds in all; after that, check throws IllegalStateException with a timeout
        // message.
        val deadline = System.currentTimeMillis() + 10_000
        while (!runBlocking { condition() }) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting." }
            // Each pass runs whatever is queued on the main looper, then sleeps 20 ms so
            // background threads can post more work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Inserts one Knee session with the given number of squat sets, numbered from 0 upward by
     * setOrder; the default is three.
     */
    private suspend fun Device.logWorkout(sets: Int = 3) = db.rehabDao().insertSessionWithSets(
        RehabSessionEntity(dateEpochDay = 20000, focus = "Knee", tournamentMode = false, createdAtMillis = 1),
        List(sets) { RehabSetEntity(sessionId = 0, exerciseName = "Squat", weight = 20.0, reps = 8, peakPain = 2, effort = 6, setOrder = it) },
    )

    @Test
    fun signInUploadsLocalRecordsAndCreatesTheGeneration() = io {
        val phone = Device()
        phone.db.profileDao().upsert(profile)
        // The first start for a user with no cloud data returns true, uploads the local profile
        // and sets the generation to 1.
        assertTrue(phone.sync.start())
        assertEquals(1L, generation())
        assertEquals(listOf("profile"), cloudTables())
        // No local change is left waiting for upload once start finishes.
        assertEquals(0, phone.db.cloudSyncDao().pendingCount())
    }

    @Test
    fun secondDeviceRestoresProfileAndHistoryParentsFirst() = io {
        val phone = Device()
        phone.db.profileDao().upsert(profile)
        phone.logWorkout(sets = 4)
        phone.sync.start()
        // A second database with no rows starts under the same user and must pull the phone's
        // records.
        val tablet = Device()
        assertTrue(tablet.sync.start())
        // Data class equality means the restored profile must match the original field for field.
        assertEquals(profile, tablet.db.profileDao().current())
        val session = tablet.db.rehabDao().recentSessionsOnce().single()
        // Four sets come back under the restored session's local id, which requires the session to
        // be written before its sets.
        assertEquals(4, tablet.db.rehabDao().setsForSession(session.id).size)
    }

    @Test
    fun aChangeOnOneDeviceReachesTheOtherThroughTheListener() {
        val phone = Device()
        val tablet = Device()
        // Both devices start, then the phone edits the coach name; the edit must reach the tablet
        // without any further call.
        io {
            phone.db.profileDao().upsert(profile)
            phone.sync.start()
            tablet.sync.start()
            phone.db.profileDao().upsert(profile.copy(coachName = "Bo"))
        }
        // Outside io, waitFor idles the main looper, which is where the tablet's listener receives
        // the change.
        waitFor { tablet.db.profileDao().current()?.coachName == "Bo" }
    }

    @Test
    fun syncNowRetriesWhatWasKeptOffline() {
        // The account was wiped everywhere once before, so the cloud is at generation 2.
        io { Device().sync.run { start(); deleteEverywhere() } }
        val phone = Device()
        // From here the network is connected but not validated.
        setOnline(false)
        io {
            phone.db.profileDao().upsert(profile)
            phone.sync.start()
        }
        // Starting while offline leaves the status at Offline.
        assertTrue(phone.sync.status.value is SyncStatus.Offline)
        // Unique cloud-sync work is left queued to try later, and nothing reaches the cloud.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("cloud-sync").get()
        assertTrue(work.any { it.state == WorkInfo.State.ENQUEUED })
        assertEquals(emptyList<String>(), io { cloudTables() })
        setOnline(true)
        // Back online, retry must upload the kept profile under the current generation.
        phone.sync.retry()
        waitFor { phone.sync.status.value is SyncStatus.UpToDate }
        assertEquals(listOf("profile"), io { cloudTables() })
    }

    @Test
    @Config(application = FentaToApp::class)
    fun scheduledWorkerSyncsThroughTheAppContainer() {
        // Built by the test builder, the worker gets its coordinator from the app container, which
        // the Config annotation makes FentaToApp's.
        val worker = TestListenableWorkerBuilder<CloudSyncWorker>(context).build()
        assertEquals(ListenableWorker.Result.success(), io { worker.doWork() })
        // Generation 1 shows that the worker's sync created this user's cloud data.
        assertEquals(1L, io { generation() })
    }

    @Test
    fun signOutFlushesPendingChangesAndUnbindsTheDatabase() = io {
        val phone = Device()
        phone.db.profileDao().upsert(profile)
        phone.logWorkout()
        // Sign-out flushes pending changes without any earlier start call and must succeed.
        assertTrue(phone.sync.flushForSignOut().isSuccess)
        // The profile, one session and its three default sets, sorted by table name.
        assertEquals(listOf("profile", "rehab_sessions", "rehab_sets", "rehab_sets", "rehab_sets"), cloudTables())
        // After the flush, the local account binding and the profile are cleared and the status is
        // SignedOut.
        assertNull(phone.db.cloudSyncDao().account())
        assertNull(phone.db.profileDao().current())
        assertEquals(SyncStatus.SignedOut, phone.sync.status.value)
    }

    @Test
    fun deleteEverywhereClearsCloudAndDevicesAndStartsANewGeneration() {
        val phone = Device()
        val tablet = Device()
        io {
            phone.db.profileDao().upsert(profile)
            phone.sync.start()
            tablet.sync.start()
            // Deleting everywhere raises the generation from 1 to 2, empties both the cloud and
            // the phone, and the phone stores the new generation.
            assertTrue(phone.sync.deleteEverywhere().isSuccess)
            assertEquals(2L, generation())
            assertEquals(emptyList<String>(), cloudTables())
            assertNull(phone.db.profileDao().current())
            assertEquals(2L, phone.db.cloudSyncDao().account()?.generation)
            // The tablet learns of generation 2 on its next sync, wipes its copy of the profile
            // and adopts the new generation.
            tablet.sync.syncNow()
            assertNull(tablet.db.profileDao().current())
            assertEquals(2L, tablet.db.cloudSyncDao().account()?.generation)
            // The tablet keeps syncing after its wipe: a later edit reaches the cloud unasked.
            tablet.db.profileDao().upsert(profile)
        }
        // The condition calls io itself, so each check idles the looper while it reads the cloud.
        waitFor { "profile" in io { cloudTables() } }
    }

    @Test
    @Config(application = FentaToApp::class)
    fun afterTheAppsDeleteEverywhereLaterChangesReachTheCloudWithoutSyncNow() {
        val container = ApplicationProvider.getApplicationContext<FentaToApp>().container
        // The view model runs the app's delete flow and reports progress through operationState.
        val model = FentaToViewModel(container.repository)
        io {
            container.syncCoordinator.start()
            // Called with new, unobserved state holders and a new snackbar host for the screen
            // state the delete flow updates.
            deleteCloudDataAndReset(
                container, model, context, mutableStateOf(Tab.Home), mutableStateOf(true), mutableStateOf<String?>("Account"),
                mutableIntStateOf(0), mutableStateOf(false), mutableStateOf<LogType?>(null), mutableStateOf(false), SnackbarHostState(),
            )
        }
        // The delete flow finishes asynchronously, so the test waits on the model's state.
        waitFor { model.operationState.value is UiOperationState.Finished }
        // The syncs already asked for take the lock in turn before this one, so after it only a
        // running database observer can take the practice to the cloud.
        io { container.syncCoordinator.syncNow() }
        // A practice saved after the delete, with no sync requested.
        io { container.repository.savePractice(InjuryFocus.Knee, LoadInputs(30, 5), "", System.currentTimeMillis()) }
        waitFor { "practice_sessions" in io { cloudTables() } }
    }

    @Test
    @Config(application = FentaToApp::class)
    fun afterTheAppsDeleteLocalDataASyncRestoresTheSyncedLog() {
        val container = ApplicationProvider.getApplicationContext<FentaToApp>().container
        val model = FentaToViewModel(container.repository)
        io {
            // Starter data is installed first, then a practice with 50 as its first load input is
            // saved and synced, so the cloud holds it.
            container.repository.ensureStarterLibraryData()
            container.repository.savePractice(InjuryFocus.Knee, LoadInputs(50, 5), "", System.currentTimeMillis())
            container.syncCoordinator.syncNow()
        }
        // The app's local delete runs through the view model; it clears the device, while the
        // synced practice stays in the cloud.
        model.deleteAllLocalData(context)
        waitFor { model.operationState.value is UiOperationState.Finished }
        // A sync after the delete must pull the practice back down.
        io { container.syncCoordinator.syncNow() }
        assertTrue(container.syncCoordinator.status.value is SyncStatus.UpToDate)
        // The restored practice keeps the duration of 50 minutes it was saved with.
        assertEquals(50, io { container.repository.recentPracticeSessions.first() }.single().durationMinutes)
    }
}
