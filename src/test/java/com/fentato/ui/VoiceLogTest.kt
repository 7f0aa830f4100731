package com.fentato.ui

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.fentato.FentaToApp
import com.fentato.domain.CloudAiSettingsStore
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.stubs.StandIns
import com.fentato.stubs.StandIns.await
import java.net.ServerSocket
import kotlin.math.sin
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord

/** The voice sheet with the view model, as the scaffold wires it, against the Cloud AI proxy stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1000dp")
class VoiceLogTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<FentaToApp>()
    private val repository get() = app.container.repository
    private var wholeApp by mutableStateOf(false)

    @Before
    fun openVoiceSheet() {
        StandIns.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val signIn = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        await { app.container.cloudIdentity.signIn(signIn) }
        setWorkerUrl(StandIns.proxy.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val viewModel = FentaToViewModel(repository)
        compose.setContent {
            if (wholeApp) return@setContent com.fentato.ui.FentaToApp(viewModel)
            val uiState by viewModel.uiState.collectAsState()
            val operation by viewModel.operationState.collectAsState()
            var open by remember { mutableStateOf(true) }
            var narrativeId by remember { mutableStateOf<Long?>(null) }
            var result by remember { mutableStateOf<NarrativeConfirmationResult?>(null) }
            var submissionError by remember { mutableStateOf<String?>(null) }
            LaunchedEffect(operation) {
                val finished = operation as? UiOperationState.Finished ?: return@LaunchedEffect
                if (!finished.succeeded) submissionError = finished.message
                viewModel.clearOperationResult()
            }
            val row = uiState.narrativeLogs.firstOrNull { it.id == narrativeId }
            if (open) NarrativeQuickLogSheet(
                isSaving = operation is UiOperationState.Running,
                isConfirming = (operation as? UiOperationState.Running)?.label == "Adding to history",
                extractionSubmitted = narrativeId != null,
                extractionStatus = row?.extractionStatus,
                extractionError = row?.validationErrors,
                row = row,
                result = result,
                submissionError = submissionError,
                onDismiss = { open = false },
                onRetry = { viewModel.retryNarrativeExtraction(app, narrativeId!!) },
                onSaveDraft = { viewModel.updateNarrativeExtraction(row!!.id, it) { open = false } },
                onConfirm = { viewModel.confirmNarrativeExtraction(row!!.id, it) { done -> result = done } },
                onSkip = { viewModel.skipNarrativeExtraction(row!!.id); open = false },
                onSave = { transcript, dictated, _ -> viewModel.saveApprovedNarrative(app, transcript, dictated) { narrativeId = it } },
            )
        }
    }

    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    @Test
    fun recordingIsTranscribedExtractedAndConfirmedIntoPracticeAndRehab() {
        val input = ShortArray(32_000) { (3000 * sin(it / 8.0)).toInt().toShort() }
        var fed = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                val count = minOf(size, input.size - fed)
                if (count == 0) Thread.sleep(5)
                input.copyInto(buffer, offset, fed, fed + count)
                fed += count
                return count
            }
        })
        compose.onNodeWithContentDescription("Start recording").performClick()
        compose.waitUntil(5_000) { fed == input.size }
        compose.onNodeWithContentDescription("Stop recording").performClick()
        runExtraction()
        val row = await { repository.narrativeHistory.first() }.single()
        assertEquals("Voice note, 2.0 seconds, average level -24 dBFS." to "VOICE", row.approvedTranscript to row.sourceType)

        // The recording only yields a note, so the review is told what the session held.
        click("Both")
        type("Duration (min)", "90")
        type("Intensity (1-10)", "7")
        pickVolumes()
        click("Review session details")
        click("Add exercise")
        type("Exercise", "Squat")
        type("Weight (kg)", "20")
        type("Sets", "3")
        type("Reps", "12")
        confirmWithSessionPainAndEffort()
    }

    @Test
    fun typedTranscriptTakesTheSamePath() {
        typeTranscript("Volleyball practice for 90 minutes, intensity 7. Then 3 sets of 12 squats with 20 kg.")
        runExtraction()
        pickVolumes()
        confirmWithSessionPainAndEffort()
        assertEquals("TEXT", await { repository.narrativeHistory.first() }.single().sourceType)
    }

    @Test
    fun unreachableWorkerShowsTheMessageRetryWorksAndKeepNoteOnlyCreatesNoRecord() {
        setWorkerUrl("https://localhost:" + ServerSocket(0).use { it.localPort })
        typeTranscript("Felt good on the court today.")
        runExtraction("We couldn't reach voice processing. Your transcript is saved so you can retry.")
        setWorkerUrl(StandIns.proxy.baseUrl)
        click("Retry processing")
        runExtraction()
        click("Keep note only")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Review your log").fetchSemanticsNodes().isEmpty() }
        val row = await { repository.narrativeHistory.first() }.single()
        assertEquals("Felt good on the court today." to "SKIPPED", row.approvedTranscript to row.extractionStatus)
        assertEquals(0, await { repository.recentPracticeSessions.first() }.size)
        assertEquals(0, await { repository.recentRehabSets.first() }.size)
    }

    @Test
    fun nextTimeSentenceComesUpOnTheNextRehabLogUntilDone() {
        // The whole app syncs, so it signs in as its own user, not the device's test account that other tests restore.
        signInOnlineAsNewUser(app)
        await { repository.saveProfile(InjuryFocus.Knee, "FentaTo", true, 127, 540, ProgramType.PreMade.name, "CALM") }
        wholeApp = true
        compose.onNodeWithContentDescription("Log").performClick()
        typeTranscript("Knee felt stiff today. Next time warm the knee up longer before rehab.")
        runExtraction()
        addToHistory()
        click("Done")
        compose.onNodeWithContentDescription("Log Rehab").performClick()
        compose.waitUntil(5_000) { shows("Next time warm the knee up longer before rehab.") }
        compose.onNodeWithText("Done").performClick()
        compose.waitUntil(5_000) { await { repository.pendingConsiderations.first() }.isEmpty() }
        assertFalse(shows("Next time warm the knee up longer before rehab."))
    }

    @Test
    fun describedWorkoutIsReviewedAsASessionAndSaved() {
        typeTranscript("Gym workout: warm-up on the bike, then 3 sets of 5 box jumps, then 3 sets of 10 squats with 40 kg.")
        runExtraction()
        listOf("Workout session · 3 sections", "Warm-up", "Plyometrics", "Strength").forEach { compose.onNodeWithText(it).assertExists() }
        type("Pain", "2")
        type("Effort", "6")
        addToHistory()
        val sections = await { repository.mixedWorkoutSessions.first() }.single().sections.sortedBy { it.section.sortOrder }
        assertEquals(listOf("WARM_UP", "PLYOMETRICS", "STRENGTH"), sections.map { it.section.kind })
        val sets = await { repository.recentRehabSets.first() }
        assertEquals(listOf(3, 40.0, 10, 2, 6), listOf(sets.size, sets[0].weight, sets[0].reps, sets[0].peakPain, sets[0].effort))
    }

    @Test
    fun namedTestWithScoresIsReviewedAsAnAssessmentAndSaved() {
        typeTranscript("Single-leg hop test, pain 2, confidence 7.")
        runExtraction()
        compose.onNodeWithText("Assessments · 1").assertExists()
        addToHistory()
        val section = await { repository.mixedWorkoutSessions.first() }.single().sections.single()
        val test = section.activities.single()
        assertEquals(listOf("Assessments", "Single-leg hop test", 2), listOf(section.section.label, test.name, test.pain))
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun addToHistory() {
        click("Add to history")
        compose.waitUntil(20_000) { shows("Added to History") }
    }

    private fun setWorkerUrl(url: String) = app.container.cloudAiSettingsStore.save(url, CloudAiSettingsStore.DEFAULT_VOCABULARY)

    private fun typeTranscript(text: String) {
        click("Type instead")
        type("Voice log", text)
        click("Review suggested log")
    }

    /** Lets the queued extraction run once the network constraint is met, then waits for [shown]. */
    private fun runExtraction(shown: String = "Review your log") {
        val workManager = WorkManager.getInstance(app)
        fun pending() = await { repository.narrativeHistory.first() }.flatMap { row ->
            workManager.getWorkInfosForUniqueWork("narrative-extraction-${row.id}").get().filterNot { it.state.isFinished }
        }
        compose.waitUntil(20_000) { pending().isNotEmpty() }
        pending().forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        compose.waitUntil(20_000) { compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun pickVolumes() {
        compose.onAllNodesWithText("Medium")[0].performScrollTo().performClick()
        compose.onAllNodesWithText("High")[1].performScrollTo().performClick()
    }

    private fun confirmWithSessionPainAndEffort() {
        type("Session pain (0-10)", "2")
        type("Session effort (0-10)", "6")
        click("Add to history")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Added to History").fetchSemanticsNodes().isNotEmpty() }
        val practice = await { repository.recentPracticeSessions.first() }.single()
        assertEquals(listOf(90, 7), listOf(practice.durationMinutes, practice.intensity))
        val sets = await { repository.recentRehabSets.first() }
        assertEquals(listOf(3, 20.0, 12, 2, 6), listOf(sets.size, sets[0].weight, sets[0].reps, sets[0].peakPain, sets[0].effort))
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun type(label: String, value: String) {
        compose.onNodeWithText(label).performScrollTo().performTextInput(value)
    }
}
