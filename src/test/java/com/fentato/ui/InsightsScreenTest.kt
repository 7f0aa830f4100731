/*
 * Drives InsightsScreen against a view model backed by an in-memory Room database: each test
 * writes records through the repository and then waits for the text the screen derives from them.
 * The view model's uiState is collected inside setContent, so writes made after the screen is
 * shown still reach it. waitForText polls the semantics tree because database writes finish off
 * the compose clock. tearDown calls endWork on the view model before db.close(), so the database
 * is still open while the view model winds down.
 */
package com.fentato.ui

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
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.FentaToDatabase
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.VolumeBucket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.ZoneId

@RunWith(AndroidJUnit4::class)
class InsightsScreenTest {
    @get:Rule val rule = createComposeRule()
    /**
     * JUnit creates a new instance of the class for each test, so each test gets its own empty
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FentaToDatabase::class.java).build()
    private val repository = screenTestRepository(db)
    /**
     * Built directly from the repository with no ViewModelStore, so tearDown has no store to
     * clear.
     */
    private val viewModel = FentaToViewModel(repository)

    @After fun tearDown() {
        endWork(viewModel)
        db.close()
    }

    /**
     * The vertical scroll lets performScrollTo bring lower items such as ADD into view; onRetryNow
     * does nothing because no test here taps retry.
     */
    private fun showLoadTab() = rule.setContent {
        val state by viewModel.uiState.collectAsState()
        Column(Modifier.verticalScroll(rememberScrollState())) {
            InsightsScreen(state, onRetryNow = {}, onSaveFunctionalTest = viewModel::saveFunctionalTest)
        }
    }

    /**
     * Returns once at least one node carries exactly this text; waitUntil throws if 5,000 ms pass
     * first.
     */
    private fun waitForText(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun practice(daysAgo: Long, minutes: Int) = runBlocking {
        // Places the session at 18:00 local time, daysAgo days before today, in epoch
        // milliseconds; daysAgo 0 puts it at 18:00 today, which may be later than the current
        // time.
        val endedAt = LocalDate.now().minusDays(daysAgo).atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Every call passes the same other inputs (6 and two Medium buckets), so only minutes
        // changes the load from one session to the next.
        repository.savePractice(InjuryFocus.Knee, LoadInputs(minutes, 6, VolumeBucket.Medium, VolumeBucket.Medium), "", endedAt)
    }

    /**
     * Three 60-minute sessions on the three prior days set the baseline, and a 180-minute session
     * today, three times one earlier day's minutes, must flip the badge.
     */
    @Test
    fun badgeChangesWhenPracticeLoadRisesAboveBaseline() {
        (3L downTo 1L).forEach { practice(it, 60) }
        runBlocking { repository.saveReadiness(ReadinessInputs()) }
        showLoadTab()
        waitForText("No large changes")
        // Written after the screen is composed, so the new badge can only come from the collected
        // flow and not from the first render.
        practice(0, 180)
        waitForText("Large increase")
    }

    @Test
    fun assessmentNeedsANameAndSavedResultShowsItsCard() {
        showLoadTab()
        // The stored state has loaded before ADD is tapped: the per-focus sections that it adds above ADD
        // would otherwise move ADD out of view between the scroll and the tap.
        waitForText("Knee progression")
        waitForText("No assessment results yet.")
        rule.onNodeWithText("ADD").performScrollTo().performClick()
        // Save exists only once ADD has opened the form.
        waitForText("Save")
        rule.onNodeWithText("Save").performClick()
        // With the name empty, Save shows this error instead of storing a result.
        rule.onNodeWithText("Assessment name is required.").assertExists()
        rule.onNodeWithText("Assessment name").performTextInput("Step-down")
        rule.onNodeWithText("Save").performClick()
        // Only the name was entered, so the card shows the form's starting scores.
        waitForText("Pain 0/10 · Stiffness 0/10 · Confidence 5/10 · Quality 5/10")
        rule.onNodeWithText("No assessment results yet.").assertDoesNotExist()
    }
}
