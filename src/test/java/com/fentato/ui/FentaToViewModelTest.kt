/*
 * Drives FentaToViewModel the way the Activity builds it. It is created through a
 * ViewModelProvider and its own ViewModelStore, with uiState collected in the view model's scope,
 * over a fresh in-memory Room database per test. Work resumes on the main looper, so waitUntil
 * idles it between checks and gives up after 10 seconds. Most tests write to the repository first
 * and then create the view model, so its first load sees the saved data. One test creates two view
 * models on the same repository to check that a rehab draft outlives the first.
 */
package com.fentato.ui

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.FentaToDatabase
import com.fentato.data.PracticeDraft
import com.fentato.data.ReadinessDraft
import com.fentato.data.RehabRepository
import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.LoadStatusLevel
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.VolumeBucket
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FentaToViewModelTest {
    private lateinit var db: FentaToDatabase
    private lateinit var repository: RehabRepository
    /**
     * Stores are kept so tearDown can clear each one, which ends its view model.
     */
    private val stores = mutableListOf<ViewModelStore>()
    /**
     * View models are kept so tearDown can pass them all to endWork before clearing the stores and
     * closing the database.
     */
    private val viewModels = mutableListOf<FentaToViewModel>()

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FentaToDatabase::class.java).build()
        repository = screenTestRepository(db)
    }

    @After
    fun tearDown() {
        endWork(*viewModels.toTypedArray())
        stores.forEach(ViewModelStore::clear)
        db.close()
    }

    /** A view model as the Activity builds it, with uiState collected as the screens do. */
    private fun newViewModel(): FentaToViewModel {
        val store = ViewModelStore().also(stores::add)
        // The factory builds the view model on the shared repository, so any second view model
        // sees the same database.
        val viewModel = ViewModelProvider.create(store, viewModelFactory { initializer { FentaToViewModel(repository) } })[FentaToViewModel::class]
        viewModels += viewModel
        // Keeps a collector on uiState, as the screens do, for the whole life of the view model.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        return viewModel
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs pending main-looper work before each check, since the view model's updates
            // resume there.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Fails with IllegalStateException once 10 seconds pass without the condition becoming
            // true.
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            Thread.sleep(10)
        }
    }

    @Test
    fun onboardingCreatesTheProfileAndStartsTheGuidedProgramAtTheChosenPhase() {
        val viewModel = newViewModel()
        // The starter library comes from the view model's first start.
        waitUntil { viewModel.uiState.value.libraryPrograms.any { it.focus == InjuryFocus.Knee } }

        // Picks Knee with phase 2 and a pre-made program. The test expects that phase to become
        // the active one.
        viewModel.saveOnboardingProfile(
            InjuryFocus.Knee,
            mapOf(InjuryFocus.Knee to 2),
            mapOf(InjuryFocus.Knee to ProgramType.PreMade),
            null,
            true,
            127,
            540,
        )

        waitUntil { viewModel.uiState.value.hasProfile && viewModel.uiState.value.activeLibraryPrograms.isNotEmpty() }
        val state = viewModel.uiState.value
        assertEquals(InjuryFocus.Knee, state.focus)
        // Exactly one active program is expected: the knee one.
        val active = state.activeLibraryPrograms.single()
        assertEquals(InjuryFocus.Knee, active.focus)
        assertEquals(2, active.activePhaseNumber)
    }

    @Test
    fun savedJointCheckShowsInHistoryAndMovesTheLoadStatus() {
        runBlocking {
            // A saved profile plus three practices, all written before the view model exists.
            repository.saveProfile(InjuryFocus.Knee, "FentaTo", true, 127, 540, ProgramType.PreMade.name, "CALM")
            repeat(3) {
                repository.savePractice(InjuryFocus.Knee, LoadInputs(60, 6, VolumeBucket.Medium, VolumeBucket.Medium), "", System.currentTimeMillis())
            }
        }
        val viewModel = newViewModel()
        waitUntil { viewModel.uiState.value.recentPracticeSessions.size == 3 }
        // Three practices alone leave the load status at BuildingBaseline.
        assertEquals(LoadStatusLevel.BuildingBaseline, viewModel.uiState.value.loadStatus.level)

        // Knee stair pain 2 is what the History entry should show.
        viewModel.saveReadiness(ReadinessInputs(restingPain = 1, kneeStairPain = 2, shoulderFlexionPain = 0, shoulderExternalRotationPain = 0))

        waitUntil { viewModel.uiState.value.recentReadinessChecks.isNotEmpty() }
        assertEquals(2, viewModel.uiState.value.recentReadinessChecks.single().kneeStairPain)
        // After a joint check, the level is expected to move off BuildingBaseline, whatever level
        // it reaches.
        assertNotEquals(LoadStatusLevel.BuildingBaseline, viewModel.uiState.value.loadStatus.level)
    }

    @Test
    fun storedReadinessAndPracticeDraftsRestoreIntoUiState() {
        runBlocking {
            // Drafts are stored before the view model starts, so restoring them is part of its
            // first load.
            repository.saveReadinessDraft(ReadinessDraft(restingPain = 4, kneeStairPain = 6))
            repository.savePracticeDraft(PracticeDraft(durationMinutes = 75, swingVolume = VolumeBucket.High, notes = "serves"))
        }
        val viewModel = newViewModel()

        // isLoaded marks that the first load has finished, so the draft fields can be read.
        waitUntil { viewModel.uiState.value.isLoaded }
        val state = viewModel.uiState.value
        assertEquals(ReadinessDraft(restingPain = 4, kneeStairPain = 6), state.readinessDraft)
        assertEquals(75, state.practiceDraft.durationMinutes)
        assertEquals(VolumeBucket.High, state.practiceDraft.swingVolume)
        assertEquals("serves", state.practiceDraft.notes)
    }

    @Test
    fun rehabDraftSurvivesANewViewModel() {
        // The weight 12.5 checks that a fractional load survives storage.
        val squat = RehabSetInput("Split squat", 12.5, 1, 8, null, "", "Left", 2, 6, "", loadFocus = InjuryFocus.Knee)
        val first = newViewModel()
        first.updateRehabDraft(RehabWorkoutDraft(workoutFocus = InjuryFocus.Knee, notes = "Knee day", sets = listOf(squat)))
        // A draftId appears once the draft has been stored.
        waitUntil { first.rehabDraft.value.draftId != null }

        // A second view model with its own store, over the same repository and database.
        val second = newViewModel()

        waitUntil { second.rehabDraft.value.draftId != null }
        val restored = second.rehabDraft.value
        // The restored draft keeps the same id, so it is the same stored draft and not a copy.
        assertEquals(first.rehabDraft.value.draftId, restored.draftId)
        assertEquals("Knee day", restored.notes)
        assertEquals(InjuryFocus.Knee, restored.workoutFocus)
        assertEquals(listOf("Split squat"), restored.sets.map { it.exerciseName })
        assertEquals(12.5, restored.sets.single().weight, 0.0)
    }
}
