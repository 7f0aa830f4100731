/*
 * Builds the app's shared objects once from a Context, wiring one database, the cloud identity and
 * one cloud AI client into the sync coordinator, the transcriber and the repository. Properties
 * initialize top to bottom, so each dependency must be declared above its first use.
 */
package com.fentato.data

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.fentato.data.sync.FirestoreCloudSyncStore
import com.fentato.data.sync.SyncCoordinator
import com.fentato.domain.CloudAiClient
import com.fentato.domain.CloudAiSettingsStore
import com.fentato.domain.CloudNarrativeExtractionEngine
import com.fentato.domain.CloudWhisperTranscriber
import com.fentato.domain.DeviceRequestSigner
import com.fentato.domain.FirebaseCloudIdentity
import com.fentato.domain.PendingAudioStore
import com.fentato.domain.RecommendationEngine

class AppContainer(context: Context) {
    /**
     * Kept private; callers reach stored data through the repository or the sync coordinator.
     */
    private val database: FentaToDatabase = FentaToDatabase.create(context)
    val cloudAiSettingsStore = CloudAiSettingsStore(
        context = context,
        defaultProxyBaseUrl = "https://ai-proxy.example",
    )
    val deviceRequestSigner = DeviceRequestSigner()
    val cloudIdentity = FirebaseCloudIdentity()
    /**
     * One client instance serves both the transcriber and the narrative extraction engine, sharing
     * the settings store, request signer and identity.
     */
    val cloudAiClient: CloudAiClient = CloudAiClient(cloudAiSettingsStore, deviceRequestSigner, cloudIdentity)
    val whisperTranscriber: CloudWhisperTranscriber = CloudWhisperTranscriber(cloudAiClient)
    val pendingAudioStore = PendingAudioStore(context)
    /**
     * currentUid is a lambda, so each call reads cloudIdentity.uid at that moment rather than the
     * value at construction.
     */
    internal val syncCoordinator = SyncCoordinator(
        context = context.applicationContext,
        database = database,
        dao = database.cloudSyncDao(),
        cloud = FirestoreCloudSyncStore(FirebaseFirestore.getInstance()),
        currentUid = { cloudIdentity.uid },
    )
    /**
     * The repository and the sync coordinator share the same database instance.
     */
    val repository: RehabRepository = RehabRepository(
        database = database,
        readinessDao = database.readinessDao(),
        practiceDao = database.practiceDao(),
        rehabDao = database.rehabDao(),
        myWorkoutDao = database.myWorkoutDao(),
        libraryDao = database.libraryDao(),
        activeLibraryProgramDao = database.activeLibraryProgramDao(),
        logDraftDao = database.logDraftDao(),
        narrativeDao = database.narrativeDao(),
        functionalTestDao = database.functionalTestDao(),
        programDao = database.programDao(),
        profileDao = database.profileDao(),
        libraryCatalogStateStore = SharedPreferencesLibraryCatalogStateStore(context),
        recommendationEngine = RecommendationEngine(),
        narrativeExtractionEngine = CloudNarrativeExtractionEngine(cloudAiClient),
    )
}
