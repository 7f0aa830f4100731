package com.fentato.ui

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.FentaToApp
import com.fentato.domain.InjuryFocus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private val viewModel by lazy { FentaToViewModel(ApplicationProvider.getApplicationContext<FentaToApp>().container.repository) }

    /** Onboarding saved the way FentaToApp saves it, with the reminder values in uiState. */
    private fun showOnboarding() {
        rule.setContent {
            val state by viewModel.uiState.collectAsState()
            OnboardingScreen { focus, startingPhaseNumbers, programTypeByFocus, physioDraft ->
                viewModel.saveOnboardingProfile(
                    focus, startingPhaseNumbers, programTypeByFocus, physioDraft,
                    state.remindersEnabled, state.reminderWeekdaysMask, state.reminderTimeMinutes,
                )
            }
        }
    }

    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    // rule.waitUntil saw no Room update arrive here; idling the rule between checks does.
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    @Test
    fun guidedKneePlanSavesTheProfileAndStartsTheProgramAtTheChosenPhase() {
        showOnboarding()
        waitFor { viewModel.uiState.value.libraryPrograms.any { it.focus == InjuryFocus.Knee } }
        listOf("Knee", "Continue", "Guided plan", "Continue", "Prepare for volleyball", "Continue").forEach(::tap)

        waitFor { viewModel.uiState.value.activeLibraryPrograms.isNotEmpty() }
        val state = viewModel.uiState.value
        assertEquals(InjuryFocus.Knee, state.focus)
        assertEquals(ProgramType.PreMade, state.planMode)
        assertEquals(InjuryFocus.Knee to 3, state.activeLibraryPrograms.single().let { it.focus to it.activePhaseNumber })
    }

    @Test
    fun physioPlanSavesTheWorkoutToMyWorkoutsAndWaitsForAValidWorkout() {
        showOnboarding()
        listOf("Shoulder", "Continue", "Physio plan", "Continue").forEach(::tap)
        rule.onNodeWithText("Continue").assertIsNotEnabled()
        rule.onNodeWithText("Workout name").performTextInput("Clinic day")
        tap("Add exercise")
        // A named workout whose only exercise has no name is still not valid.
        rule.onNodeWithText("Continue").assertIsNotEnabled()
        rule.onNodeWithText("What exercise was this?").performTextInput("Band row")
        tap("Continue")

        waitFor { viewModel.uiState.value.myWorkouts.isNotEmpty() }
        val state = viewModel.uiState.value
        assertEquals(InjuryFocus.Shoulder to ProgramType.PhysioPlan, state.focus to state.planMode)
        val workout = state.myWorkouts.single()
        assertEquals("Clinic day", workout.name)
        assertEquals(listOf(Triple("Band row", 3, 10)), workout.sets.map { Triple(it.exerciseName, it.setCount, it.reps) })
    }
}
