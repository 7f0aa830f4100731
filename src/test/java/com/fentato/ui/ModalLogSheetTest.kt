/*
 * Drives ModalLogSheet for readiness, practice and rehab logging against an in-memory Room
 * database and a view model held in a ViewModelStore. The sheet sits over ActivityHistoryScreen so
 * that History's Edit can reopen it. sheetOpen is Compose state shared by the test and the
 * content: saveRehabWorkout's completion callback sets it false, History's edit handler sets it
 * true, and a test may set it directly, and each change recomposes the sheet in or out. Each test
 * saves through the sheet's buttons, then waits with rule.waitFor until the write shows in
 * uiState, the stored draft or the flag. tearDown ends the view model's work, clears the store and
 * closes the database, in that order.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.FentaToDatabase
import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ModalLogSheetTest {
    @get:Rule val rule = createComposeRule()
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FentaToDatabase::class.java).build()
    private val repository = screenTestRepository(db)
    private val store = ViewModelStore()
    private val viewModel = screenTestViewModel(store, repository)

    @After
    fun tearDown() {
        endWork(viewModel)
        store.clear()
        db.close()
    }

    /**
     * Starts true so openSheet shows the sheet at once; because it is backed by mutableStateOf, a
     * write from the test or from a callback recomposes the content.
     */
    private var sheetOpen by mutableStateOf(true)

    // The sheet over History, wired to the view model as FentaToAppScaffoldContent and
    // FentaToAppTabContent wire them: a saved workout closes the sheet, History's Edit opens it.
    private fun openSheet(type: LogType) = rule.setContent {
        val state by viewModel.uiState.collectAsState()
        val draft by viewModel.rehabDraft.collectAsState()
        val operation by viewModel.operationState.collectAsState()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Only the edit callback is wired; History's other callbacks do nothing because these
            // tests use nothing else on that screen.
            ActivityHistoryScreen(
                state, { id, sets -> viewModel.editRehabWorkoutDraft(id, sets).also { sheetOpen = true } },
                { _, _, _, _, _, _ -> }, {}, { _, _ -> }, {}, { _, _ -> }, { _, _ -> }, {}, { _, _ -> },
            )
        }
        // The arguments are positional, so their order must follow ModalLogSheet's parameters; the
        // busy flag passed in is true while the operation state is Running.
        if (sheetOpen) ModalLogSheet(
            type, state, draft, viewModel::updateRehabDraft, {},
            { viewModel.saveReadiness(it) },
            viewModel::startActiveProgramWorkout,
            { minutes, intensity, jump, swing, notes, endedAt -> viewModel.savePractice(context, minutes, intensity, jump, swing, notes, endedAt) },
            viewModel::selectRehabTemplate,
            { saved, progress -> viewModel.saveRehabWorkout(context, state.focus, saved.sets, progress, saved) { sheetOpen = false } },
            operation is UiOperationState.Running,
            viewModel::importLibraryWorkout,
            viewModel::startLibraryProgram,
            { name, focus, sets, source -> viewModel.saveMyWorkoutTemplate(name, focus, sets, source) },
            viewModel::deleteMyWorkout,
            viewModel::updateReadinessDraft,
            viewModel::updatePracticeDraft,
        )
    }

    /**
     * Finds a text field by its label and requires a text-entry action, so plain text with the
     * same words does not match.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun jointCheckSavesTheCheck() {
        openSheet(LogType.Readiness)
        // With focus Both the sliders are resting, knee stair, shoulder flexion, external rotation.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[1]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(4f) }
        rule.onNodeWithText("Save joint check").performScrollTo().performClick()

        // The stored check must carry 4 in kneeStairPain, which confirms that slider index 1 was
        // knee stair; single() also fails if more than one check was saved.
        rule.waitFor { viewModel.uiState.value.recentReadinessChecks.isNotEmpty() }
        assertEquals(4, viewModel.uiState.value.recentReadinessChecks.single().kneeStairPain)
    }

    @Test
    fun courtPracticeNeedsADurationAndSavesTheSession() {
        openSheet(LogType.Practice)
        // Clearing the prefilled duration leaves no minutes, and Save practice must then be
        // disabled.
        field("Duration (min)").performTextReplacement("")
        rule.onNodeWithText("Save practice").performScrollTo().assertIsNotEnabled()

        // performTextInput appends, and the field was emptied above, so it now reads 60.
        field("Duration (min)").performTextInput("60")
        // Tapping the 7 option sets the intensity that the saved session must carry.
        rule.onNodeWithText("7").performScrollTo().performClick()
        field("Notes").performScrollTo().performTextInput("serve drills")
        rule.onNodeWithText("Save practice").performScrollTo().performClick()

        rule.waitFor { viewModel.uiState.value.recentPracticeSessions.isNotEmpty() }
        val session = viewModel.uiState.value.recentPracticeSessions.single()
        assertEquals(60, session.durationMinutes)
        assertEquals(7, session.intensity)
        assertEquals("serve drills", session.notes)
    }

    @Test
    fun rehabWorkoutWithTwoExercisesSavesAndAdvancesTheProgram() {
        // Each exercise has two sets, the wall sit with 1 rep and the step-up with 10, as the reps
        // assertions further down expect.
        val wallSit = RehabSetInput("Wall sit", 0.0, 2, 1, 30, "", "Both", 0, 6, "", loadFocus = InjuryFocus.Knee)
        val stepUp = RehabSetInput("Step-up", 8.0, 2, 10, null, "", "Both", 0, 6, "", loadFocus = InjuryFocus.Knee)
        runBlocking {
            // The workout is stored before the program, whose two entries both name it by title,
            // one in phase 1 and one in phase 2.
            repository.upsertLibraryWorkoutWithExercises(
                LibraryWorkoutDraft(title = "Knee A", focus = InjuryFocus.Knee, exercises = listOf(
                    LibraryWorkoutExerciseDraft(exerciseName = "Wall sit", focus = InjuryFocus.Knee, category = "", set = wallSit),
                    LibraryWorkoutExerciseDraft(exerciseName = "Step-up", focus = InjuryFocus.Knee, category = "", set = stepUp),
                )),
            )
            repository.upsertLibraryProgramWithWorkouts(
                LibraryProgramDraft(title = "Knee plan", focus = InjuryFocus.Knee, phaseCount = 2, workouts = listOf(
                    LibraryProgramWorkoutDraft(workoutTitle = "Knee A", focus = InjuryFocus.Knee, phaseNumber = 1, sortOrder = 0),
                    LibraryProgramWorkoutDraft(workoutTitle = "Knee A", focus = InjuryFocus.Knee, phaseNumber = 2, sortOrder = 1),
                )),
            )
        }
        openSheet(LogType.Rehab)
        // Before any workout is started, Finish workout is disabled.
        rule.onNodeWithText("Finish workout").performScrollTo().assertIsNotEnabled()
        rule.onNodeWithContentDescription("Start program Knee plan").performScrollTo().performClick()
        rule.waitFor { viewModel.uiState.value.activeLibraryPrograms.isNotEmpty() }
        // Keeps the program's index from before the workout, so the test can check later that it
        // moved on by exactly one.
        val step = viewModel.uiState.value.activeLibraryPrograms.single()
        // The first "Knee A" is the active program's step; the second is the library workout.
        rule.onAllNodesWithContentDescription("Start Knee A")[0].performScrollTo().performClick()
        // A non-null draftId shows the started workout has been loaded into a stored draft.
        rule.waitFor { viewModel.rehabDraft.value.draftId != null }

        field("Peak pain").performScrollTo().performTextReplacement("2")
        // The edit reaches the stored draft before the phase choice, which is kept in memory only.
        val draftId = viewModel.rehabDraft.value.draftId!!
        rule.waitFor { runBlocking { repository.workoutDraftSets(draftId) }.any { it.peakPain == 2 } }
        field("My workout name").performScrollTo().performTextInput("Knee day A")
        // Stores the workout under the name Knee day A, which the last part of the test starts
        // again.
        rule.onNodeWithText("Save as My workout").performScrollTo().performClick()
        // After Advance phase, the finish button reads Finish & advance phase.
        rule.onNodeWithText("Advance phase").performScrollTo().performClick()
        rule.onNodeWithText("Finish & advance phase").performScrollTo().performClick()

        rule.waitFor { viewModel.uiState.value.recentRehabSets.isNotEmpty() }
        // The index must move on by one; the active phase then becomes 2, the phase of the
        // program's second entry.
        rule.waitFor { viewModel.uiState.value.activeLibraryPrograms.single().currentIndex == step.currentIndex + 1 }
        // The stored session keeps its exercises in order, each with its sets 0..n-1.
        val sets = viewModel.uiState.value.recentRehabSets.sortedWith(compareBy({ it.exerciseOrder }, { it.setOrder }))
        // Ordered by exercise and then by set: Wall sit sets 0 and 1, then Step-up sets 0 and 1.
        assertEquals(listOf("Wall sit", "Wall sit", "Step-up", "Step-up"), sets.map { it.exerciseName })
        assertEquals(listOf(0, 1, 0, 1), sets.map { it.setOrder })
        assertEquals(2, viewModel.uiState.value.activeLibraryPrograms.single().activePhaseNumber)
        // History's card counts the sets performed.
        rule.onNodeWithText("2 x 10", substring = true).assertExists()

        // Edit from History: set 1's reps to 15 and one more set change that workout and add none.
        rule.onNodeWithText("Edit").performScrollTo().performClick()
        // The first Reps field is the wall sit's first set, since the wall sit comes first; its 1
        // becomes 15.
        field("Reps").performScrollTo().performTextReplacement("15")
        // The first Add set belongs to the wall sit, which gains a third set that also has 1 rep.
        rule.onAllNodesWithText("Add set")[0].performScrollTo().performClick()
        rule.onNodeWithText("Finish workout").performScrollTo().performClick()
        // More than four sets means the edit has been saved: three wall sit sets plus two step-up
        // sets make five.
        rule.waitFor { viewModel.uiState.value.recentRehabSets.size > 4 }
        val edited = viewModel.uiState.value.recentRehabSets.sortedWith(compareBy({ it.exerciseOrder }, { it.setOrder }))
        // Every edited set keeps the original session id.
        assertEquals(setOf(sets.first().sessionId), edited.map { it.sessionId }.toSet())
        // Reps trace the edit: 15 and 1 from the wall sit's first two sets, 1 for the added set,
        // then the step-ups' 10 and 10.
        assertEquals(listOf(15, 1, 1, 10, 10), edited.map { it.reps })
        assertEquals(listOf(0, 1, 2, 0, 1), edited.map { it.setOrder })

        // A My workout edited twice keeps one stored draft, and Finish leaves none active.
        sheetOpen = true
        // The earlier Finish closed the sheet, so sheetOpen was set back to true before this tap
        // on the saved My workout.
        rule.onNodeWithContentDescription("Start Knee day A").performScrollTo().performClick()
        rule.waitFor { viewModel.rehabDraft.value.draftId != null }
        field("Reps").performScrollTo().performTextReplacement("6")
        field("Peak pain").performScrollTo().performTextReplacement("1")
        rule.onNodeWithText("Finish workout").performScrollTo().performClick()
        // sheetOpen turns false only through saveRehabWorkout's completion callback, so this wait
        // ends when the save has finished.
        rule.waitFor { !sheetOpen }
        assertEquals(null, runBlocking { repository.activeWorkoutDraft.first() })
        // Reopens the sheet so the MY WORKOUTS section can be checked after the save.
        sheetOpen = true
        rule.onNodeWithText("MY WORKOUTS").assertExists()
    }
}
