/*
 * Drives LibraryScreen with each callback routed to the matching FentaToViewModel method, against
 * an in-memory Room database, and checks both the rendered nodes and the view model's uiState and
 * operationState. Each test moves the screen through taps and text input, then uses rule.waitFor
 * to block until the repository write has come back through uiState before asserting. The view
 * model lives in a ViewModelStore, and tearDown calls endWork, clears the store and closes the
 * database in that order, so the view model is cleared before the database it reads from is
 * closed.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.FentaToDatabase
import com.fentato.data.SHOULDER_GUIDED_PROGRAM_TITLE
import com.fentato.domain.InjuryFocus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LibraryScreenTest {
    @get:Rule val rule = createComposeRule()
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FentaToDatabase::class.java).build()
    /**
     * Holds the view model so that store.clear() in tearDown clears it.
     */
    private val store = ViewModelStore()
    private val repository = screenTestRepository(db)
    private val viewModel = screenTestViewModel(store, repository)

    @After
    fun tearDown() {
        endWork(viewModel)
        store.clear()
        db.close()
    }

    // The screen wired to the view model as FentaToAppTabContent wires it, inside the tab's scroll.
    private fun showLibrary() = rule.setContent {
        val state by viewModel.uiState.collectAsState()
        val draft by viewModel.rehabDraft.collectAsState()
        // The application context stands in for the context the tab passes to saveRehabWorkout.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Column(Modifier.verticalScroll(rememberScrollState())) {
            LibraryScreen(
                state = state,
                draft = draft,
                onDraftChange = viewModel::updateRehabDraft,
                onEndWorkout = { ended, progress -> viewModel.saveRehabWorkout(context, state.focus, ended.sets, progress, ended) },
                onCancelWorkout = viewModel::cancelRehabWorkout,
                onSeedStarterLibrary = viewModel::seedStarterLibrary,
                onSaveExercise = { saved, onSaved -> viewModel.saveLibraryExercise(saved, onSaved) },
                onSaveWorkout = { saved, onSaved -> viewModel.saveLibraryWorkout(saved, onSaved) },
                onSaveProgram = { saved, onSaved -> viewModel.saveLibraryProgram(saved, onSaved) },
                onStartWorkout = viewModel::importLibraryWorkout,
                onStartProgram = viewModel::startLibraryProgram,
                onDeleteExercise = viewModel::deleteLibraryExercise,
                onDeleteWorkout = viewModel::deleteLibraryWorkout,
                onDeleteProgram = viewModel::deleteLibraryProgram,
            )
        }
    }

    /**
     * onNode fails when more than one node matches, so requiring a click action as well as the
     * text picks the button and not plain text with the same words; scrolling first reaches
     * buttons below the visible area.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    /**
     * A delete of an exercise that a saved workout still references must fail with a message and
     * leave the exercise in the library.
     */
    @Test
    fun exerciseUsedByAWorkoutIsNotDeleted() {
        showLibrary()
        click("New exercise")
        // No name yet: the data keeps no nameless exercise, so Save stays off.
        rule.onNode(hasText("Save") and hasClickAction()).performScrollTo().assertIsNotEnabled()
        // The field is found by its hint together with a text-entry action.
        rule.onNode(hasSetTextAction() and hasText("What exercise was this?")).performTextInput("Towel calf press")
        click("Save")
        // The exercise must reach uiState before the tab changes, so it is in the list that Add
        // from library offers.
        rule.waitFor { viewModel.uiState.value.libraryExercises.any { it.name == "Towel calf press" } }

        click("Workouts")
        click("New workout")
        rule.onNode(hasSetTextAction() and hasText("Workout title")).performTextInput("Calf day")
        click("Add from library")
        rule.onNodeWithText("Towel calf press").performScrollTo().performClick()
        click("Save")
        rule.waitFor { viewModel.uiState.value.libraryWorkouts.any { it.title == "Calf day" } }
        // The saved workout holds exactly the one exercise picked from the library, by name.
        assertEquals(listOf("Towel calf press"), viewModel.uiState.value.libraryWorkouts.first { it.title == "Calf day" }.exercises.map { it.exerciseName })

        click("Exercises")
        rule.onNodeWithContentDescription("Delete Towel calf press").performScrollTo().performClick()
        // The as? cast keeps the wait false while operationState is in any state other than
        // Finished; it ends only on a Finished whose succeeded is false.
        rule.waitFor { (viewModel.operationState.value as? UiOperationState.Finished)?.succeeded == false }
        assertEquals("This exercise is still used by a workout.", (viewModel.operationState.value as UiOperationState.Finished).message)
        // After the failed delete the exercise is still stored.
        assertTrue(viewModel.uiState.value.libraryExercises.any { it.name == "Towel calf press" })
    }

    @Test
    fun startingAStarterProgramMakesItActiveAndOnlyProgramsOfTheFocusStart() {
        // Stores a Knee profile with the PreMade program type before the screen is composed.
        runBlocking { repository.saveProfile(InjuryFocus.Knee, "FentaTo", true, 127, 540, ProgramType.PreMade.name, "CALM") }
        showLibrary()
        // Waits for both the starter programs and the Knee focus, because which programs get a
        // Start button depends on the profile's focus.
        rule.waitFor { viewModel.uiState.value.libraryPrograms.isNotEmpty() && viewModel.uiState.value.focus == InjuryFocus.Knee }
        // Takes whichever Knee program comes first in the loaded list, so the test does not depend
        // on one starter program's title.
        val program = viewModel.uiState.value.libraryPrograms.first { it.focus == InjuryFocus.Knee }
        click("Programs")
        // A Shoulder program would be active out of sight of a Knee profile, so it has no Start.
        rule.onNodeWithContentDescription("Start $SHOULDER_GUIDED_PROGRAM_TITLE").assertDoesNotExist()
        rule.onNodeWithContentDescription("Start ${program.title}").performScrollTo().performClick()

        rule.waitFor { viewModel.uiState.value.activeLibraryPrograms.isNotEmpty() }
        // single() also fails if starting created more than one active program.
        assertEquals(program.id, viewModel.uiState.value.activeLibraryPrograms.single().programId)
        rule.onNodeWithText("ACTIVE PROGRAM").assertExists()
        // A newly started program shows phase 1 out of its total phase count.
        rule.onNodeWithText("Phase 1 of ${program.phaseCount}").assertExists()
    }
}
