/*
 * Renders ActivityHistoryScreen in a Compose test rule. The screen is backed by a real
 * FentaToViewModel and repository over an in-memory Room database that is new for each test
 * instance. Each test saves data through the repository, shows the screen with the view model's
 * handlers, waits for the expected cards, and then taps. The view model's work resumes on the main
 * looper, so waitFor calls waitForIdle on every poll. tearDown calls endWork on the view model
 * before closing the database.
 */
package com.fentato.ui

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.FentaToDatabase
import com.fentato.data.RehabSetInput
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.VolumeBucket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ActivityHistoryScreenTest {
    @get:Rule val rule = createComposeRule()
    /**
     * Each test instance gets its own empty in-memory database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FentaToDatabase::class.java).build()
    private val repository = screenTestRepository(db)
    private val viewModel = FentaToViewModel(repository)
    private val transcript = "Easy serve practice, knee felt fine."

    @After fun tearDown() {
        endWork(viewModel)
        db.close()
    }

    private fun showHistory() = rule.setContent {
        val state by viewModel.uiState.collectAsState()
        // The scrollable column lets performScrollTo reach cards below the first screen.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            ActivityHistoryScreen(
                state = state,
                onEditWorkout = viewModel::editRehabWorkoutDraft,
                onEditPractice = { session, minutes, intensity, jumps, swings, notes ->
                    viewModel.updatePracticeSession(state.focus, session, minutes, intensity, jumps, swings, notes)
                },
                onEditReadinessCheck = viewModel::updateReadinessCheck,
                onExportAnalysis = viewModel::prepareNarrativeExport,
                onRetryNarrativeExtraction = {},
                onSaveNarrativeExtraction = { id, json -> viewModel.updateNarrativeExtraction(id, json) },
                onConfirmNarrativeExtraction = { id, json -> viewModel.confirmNarrativeExtraction(id, json) },
                onDiscardNarrativeExtraction = viewModel::skipNarrativeExtraction,
                onDeleteEntry = viewModel::deleteEntry,
            )
        }
    }

    /**
     * Counts nodes whose text matches exactly.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size
    // waitForIdle runs the main looper, where the view model's work resumes after each query.
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    private fun savePractice() = runBlocking {
        // Saves a 60-minute knee practice at intensity 6 and returns the saved record, whose id is
        // used to link a voice note.
        repository.savePractice(InjuryFocus.Knee, LoadInputs(60, 6, VolumeBucket.Medium, VolumeBucket.Low), "", System.currentTimeMillis())
    }

    /** Taps the card's Delete, then the dialog's Delete, which is the last one on screen. */
    private fun deleteAndConfirm(cardIndex: Int) {
        // Scrolls the card's Delete into view before tapping it, since it may be below the visible
        // area.
        rule.onAllNodesWithText("Delete")[cardIndex].performScrollTo().performClick()
        // The count is taken again after the dialog opens, so the last Delete node is the dialog's
        // own button.
        rule.onAllNodesWithText("Delete")[count("Delete") - 1].performClick()
    }

    @Test
    fun categoryFilterShowsOnlyThatKind() {
        savePractice()
        runBlocking {
            repository.saveReadiness(ReadinessInputs(restingPain = 1))
            repository.saveRehabWorkout(
                InjuryFocus.Knee,
                false,
                listOf(RehabSetInput("Spanish squat", 20.0, 3, 10, null, "", "Both", 2, 6, "")),
                title = "Knee strength",
            )
        }
        showHistory()
        // Waits until all three kinds are listed, so the filter is tested against a full list.
        waitFor { count("Knee strength") == 1 && count("Court practice") == 1 && count("Joint check") == 1 }
        // Tapping the Workouts filter should leave only the rehab workout.
        rule.onNodeWithText("Workouts").performClick()
        rule.onNodeWithText("Knee strength").assertExists()
        assertEquals(0, count("Court practice"))
        assertEquals(0, count("Joint check"))
    }

    @Test
    fun deletingAPracticeRemovesIt() {
        savePractice()
        showHistory()
        waitFor { count("Court practice") == 1 }
        // Index 0 is the Delete button of the only card.
        deleteAndConfirm(0)
        waitFor { count("Court practice") == 0 }
    }

    @Test
    fun linkedVoiceNoteIsNotDeleted() {
        val practice = savePractice()
        runBlocking {
            // Saves a typed transcript, skips its extraction, and links it to the practice. This
            // makes it a voice note attached to a History activity.
            val id = repository.saveApprovedNarrative(transcript, "TEXT")
            repository.skipNarrativeExtraction(id)
            db.narrativeDao().insertRecordLinks(listOf(NarrativeRecordLinkEntity(id, "PRACTICE", practice.id, 0L)))
        }
        showHistory()
        waitFor { count("Voice note") == 1 }
        // Taps the second card's Delete, which the test treats as the voice note's.
        deleteAndConfirm(1)
        // The refusal arrives as a Finished operation state with a message, and the voice note
        // stays on screen.
        waitFor { viewModel.operationState.value is UiOperationState.Finished }
        val result = viewModel.operationState.value as UiOperationState.Finished
        assertEquals("This voice note is attached to activities in History and cannot be deleted separately.", result.message)
        assertEquals(1, count("Voice note"))
    }

    @Test
    fun exportSharesTextWithTheSavedTranscript() {
        runBlocking { repository.saveApprovedNarrative(transcript, "TEXT") }
        showHistory()
        // The JSON button triggers the export through prepareNarrativeExport.
        rule.onNodeWithText("JSON").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        waitFor { viewModel.operationState.value is UiOperationState.Finished }
        // The export opens a chooser that wraps the send intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The getParcelableExtra(String) overload is deprecated on newer Android versions, hence
        // the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(transcript))
    }
}
