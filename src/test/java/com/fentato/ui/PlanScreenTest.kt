/*
 * Tests the settings area of the running app under Robolectric. Setup signs in a fresh user
 * online, saves a Knee profile straight through the repository, launches MainActivity, waits for
 * Home, and opens Settings. Each test taps through controls by their visible text. It then checks
 * both what appears on screen and what the repository holds, reading flows through await.
 */
package com.fentato.ui

import android.net.ConnectivityManager
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.FentaToApp
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.VolumeBucket
import com.fentato.stubs.StandIns.await
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Settings in the whole app: MainActivity, signed in with the stand-in, with a Knee profile. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1000dp")
class PlanScreenTest {
    /**
     * The empty rule attaches to whichever activity is running, because ActivityScenario launches
     * MainActivity rather than the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<FentaToApp>()
    /**
     * The repository is read through a getter, so every use reads app.container at that moment.
     */
    private val repository get() = app.container.repository
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun openSettings() {
        signInOnlineAsNewUser(app)
        // The profile is saved before launch so that the app opens on Home rather than onboarding.
        await { repository.saveProfile(InjuryFocus.Knee, "FentaTo", true, 127, 540, ProgramType.PreMade.name, "CALM") }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor { rule.onAllNodesWithText("Today").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Settings").performClick()
    }

    @After
    fun close() = scenario.close()

    /**
     * Scrolls to the node first because the settings column scrolls, and a node off screen might
     * not take the click. onNodeWithText fails if the text matches more than one node.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Checks the condition before each wait, so a condition already true returns at once.
     * Otherwise it idles the rule every 20 ms and fails once 10 seconds have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun savedReminderDaysAndTimeGiveTheNextReminder() {
        tap("Reminders")
        // Three days ahead, the next 07:30 reminder falls on that date whatever the current time.
        // Using today could move the expected reminder to next week.
        val day = LocalDate.now().plusDays(3)
        // All days are on; every other day is switched off.
        DayOfWeek.entries.filter { it != day.dayOfWeek }.forEach { tap(it.getDisplayName(TextStyle.SHORT, Locale.getDefault())) }
        tap("09:00")
        // In the time dialog, the first text field is the hour and the second is the minute.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("07")
        fields[1].performTextReplacement("30")
        // The time dialog is not in the scrolling settings column.
        rule.onNodeWithText("OK").performClick()
        tap("Save reminders")

        val expected = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm", Locale.getDefault()).format(day.atTime(7, 30))
        waitFor { shows(expected) }
        val profile = await { repository.profile.first() }!!
        // The mask sets one bit per day, with Monday as bit 0. For a Thursday (value 4) that is 1
        // shl 3 = 8, and 07:30 is 7 × 60 + 30 = 450 minutes.
        assertEquals(1 shl (day.dayOfWeek.value - 1) to 450, profile.reminderWeekdaysMask to profile.reminderTimeMinutes)
        // The settings list names the one chosen day, not "Daily".
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor { shows("${day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())} at 07:30") }
    }

    @Test
    fun changingThePlanFocusSavesTheProfile() {
        tap("Injury profile")
        tap("Shoulder")
        tap("Save plan")
        waitFor { shows("Plan settings saved.") }
        assertEquals("Shoulder", await { repository.profile.first() }!!.injuryFocus)
    }

    @Test
    fun deletingLocalDataEmptiesTheHistoryAndOnboardingLeadsHome() {
        // The saved practice session gives the wipe something to remove, which the test checks
        // later.
        await { repository.savePractice(InjuryFocus.Knee, LoadInputs(60, 6, VolumeBucket.Medium, VolumeBucket.Medium), "", System.currentTimeMillis()) }
        // Offline, so that no sync brings the cloud copy back and onboarding shows after the wipe.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities with no INTERNET flag make the app see the device as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        tap("Privacy & safety")
        tap("Delete local data")
        // Confirms the delete in its dialog.
        rule.onNodeWithText("Delete").performClick()
        waitFor { shows("What are you rehabbing?") }
        assertTrue(await { repository.recentPracticeSessions.first() }.isEmpty())

        // Runs the same onboarding path as the guided Knee plan; finishing it should show Home
        // along with the deletion message.
        listOf("Knee", "Continue", "Guided plan", "Continue", "Prepare for volleyball", "Continue").forEach(::tap)
        waitFor { shows("All local data deleted.") }
        assertTrue(shows("Today"))
        assertFalse(shows("Privacy & safety"))
    }

    @Test
    fun signingOutShowsTheSignInScreen() {
        tap("Account")
        tap("Sign out")
        // The sign-in screen is recognised by its Google button's content description.
        waitFor { rule.onAllNodes(hasContentDescription("Sign in with Google")).fetchSemanticsNodes().isNotEmpty() }
    }
}
