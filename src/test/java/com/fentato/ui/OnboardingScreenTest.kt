package com.fentato.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.FentaToApp
import com.fentato.domain.InjuryFocus
import com.fentato.stubs.StandIns.await
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Onboarding in the whole app: MainActivity, signed in with the stand-in, no profile yet. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1000dp")
class OnboardingScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<FentaToApp>()
    private val repository get() = app.container.repository
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun openOnboarding() {
        signInOnlineAsNewUser(app)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The guided program is picked from the starter library the app installs on first start.
        waitFor { await { repository.libraryProgramRows.first() }.isNotEmpty() }
        // Onboarding shows once the empty cloud account is restored.
        waitFor { shows("What are you rehabbing?") }
    }

    @After
    fun close() = scenario.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    // rule.waitUntil saw no Room update arrive here; idling the rule between checks does. When the
    // starter library lands after the first sync, each record it pushes wakes the cloud listener
    // for one more sync, and onboarding waits while each runs: on a slow machine that takes well
    // over ten seconds.
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    @Test
    fun guidedKneePlanSavesTheProfileAndStartsTheProgramAtTheChosenPhase() {
        listOf("Knee", "Continue", "Guided plan", "Continue", "Prepare for volleyball", "Continue").forEach(::tap)

        waitFor { shows("Today") }
        val profile = await { repository.profile.first() }!!
        assertEquals(listOf("Knee", ProgramType.PreMade.name), listOf(profile.injuryFocus, profile.planMode))
        val program = await { repository.activeLibraryPrograms.first() }.single()
        assertEquals("Knee", program.focus)
        assertEquals(3, await { repository.libraryProgramRows.first() }.first { it.rowId == program.activeProgramWorkoutRowId }.phaseNumber)
    }

    @Test
    fun physioPlanSavesTheWorkoutToMyWorkoutsAndWaitsForAValidWorkout() {
        listOf("Shoulder", "Continue", "Physio plan", "Continue").forEach(::tap)
        rule.onNodeWithText("Continue").assertIsNotEnabled()
        rule.onNodeWithText("Workout name").performTextInput("Clinic day")
        tap("Add exercise")
        // A named workout whose only exercise has no name is still not valid.
        rule.onNodeWithText("Continue").assertIsNotEnabled()
        rule.onNodeWithText("What exercise was this?").performTextInput("Band row")
        tap("Continue")

        waitFor { shows("Today") }
        val profile = await { repository.profile.first() }!!
        assertEquals(listOf("Shoulder", ProgramType.PhysioPlan.name), listOf(profile.injuryFocus, profile.planMode))
        val rows = await { repository.myWorkoutRows.first() }
        assertEquals(listOf("Clinic day", "Band row", 3, 10), rows.single().let { listOf(it.name, it.exerciseName, it.setCount, it.reps) })
    }
}
