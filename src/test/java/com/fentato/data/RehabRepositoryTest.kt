/*
 * Drives RehabRepository against a fresh in-memory Room database in each test, built through
 * screenTestRepository with an extraction engine that always returns one fixed proposal. Tests
 * call repository methods, then read the results back in one of two ways: from the repository's
 * flows, taking the first emission, or directly through the DAOs to see the stored rows. The
 * narrative tests share one path: save an approved transcript, generate its extraction, then
 * confirm the proposal as JSON. After that the linked session, symptom and rehab records and the
 * exports can be checked. Starter-library tests first call ensureStarterLibraryData so the library
 * flows have rows to work on.
 */
package com.fentato.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.entity.MyWorkoutEntity
import com.fentato.domain.ExtractedSessionActivity
import com.fentato.domain.ExtractedSessionSection
import com.fentato.domain.ExtractedSymptom
import com.fentato.domain.ExtractedWorkoutSession
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeExtractionEngine
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.ReadinessInputs
import com.fentato.ui.LibraryDeleteResult
import com.fentato.ui.LibraryWorkoutDraft
import com.fentato.ui.LibraryWorkoutExerciseDraft
import com.fentato.ui.screenTestRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RehabRepositoryTest {
    /**
     * The transcript serves as the approved text and is also embedded in the proposal, so the JSON
     * export test can search for it verbatim.
     */
    private val transcript = "Squats 2x8 at 20 kg, knee ached a little."
    /**
     * One strength section with a single squat done as two sets, plus one knee symptom; those two
     * sets are what the confirmed rehab session is expected to hold.
     */
    private val proposal = NarrativeExtractionProposal(
        categories = listOf("Workout", "Symptoms"),
        schemaVersion = 2,
        session = ExtractedWorkoutSession(
            title = "Gym",
            sessionDate = "2024-05-01",
            sections = listOf(
                ExtractedSessionSection(
                    kind = "STRENGTH",
                    label = "Strength",
                    activities = listOf(
                        ExtractedSessionActivity("a1", "Squat", "COMPLETED", sets = 2, reps = 8, loadMinKg = 20.0, loadMaxKg = 20.0, pain = 2, effort = 6),
                    ),
                ),
            ),
        ),
        symptoms = listOf(ExtractedSymptom(bodyRegion = "Knee", side = "Left", severity = 2)),
        approvedTranscript = transcript,
    )
    /**
     * Returns the same proposal whatever transcript it is given, so extraction results are
     * identical in every test.
     */
    private val engine = object : NarrativeExtractionEngine {
        override val modelId = "test-model"
        override val modelVersion = "1"
        override suspend fun extract(approvedTranscript: String) = proposal
    }
    private lateinit var db: FentaToDatabase
    private lateinit var repository: RehabRepository

    @Before
    fun setUp() {
        // A new in-memory database for each test keeps tests from seeing each other's rows;
        // tearDown closes it.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FentaToDatabase::class.java).build()
        repository = screenTestRepository(db, engine)
    }

    @After
    fun tearDown() = db.close()

    /**
     * Builds one exercise input with fixed load, reps and scores; only the name and set count
     * vary, and setCount decides how many set rows a save writes.
     */
    private fun set(name: String, setCount: Int) =
        RehabSetInput(name, weight = 10.0, setCount = setCount, reps = 8, holdSeconds = null, tempo = "", side = "", peakPain = 1, effort = 5, notes = "")

    /**
     * Runs the three steps in the order the repository needs them: the narrative must exist before
     * extraction, and extraction must run before confirmation. Confirmation receives the proposal
     * serialised back to JSON with a Knee focus. Returns the narrative id.
     */
    private suspend fun confirmedNarrative(): Long {
        val id = repository.saveApprovedNarrative(transcript, "TEXT")
        repository.generateNarrativeExtraction(id)
        repository.confirmNarrativeExtraction(id, proposal.toJson(), InjuryFocus.Knee)
        return id
    }

    @Test
    fun savedJointCheckComesBackInItsFlow() = runBlocking {
        repository.saveReadiness(ReadinessInputs(restingPain = 2, kneeStairPain = 3, shoulderFlexionPain = 0, shoulderExternalRotationPain = 1))
        // single() also fails if the save produced more than one check.
        val check = repository.recentReadinessChecks.first().single()
        assertEquals(3, check.kneeStairPain)
    }

    @Test
    fun rehabWorkoutSavesOneRowPerPerformedSet() = runBlocking {
        val sessionId = repository.saveRehabWorkout(InjuryFocus.Knee, false, listOf(set("Squat", 2), set("Bridge", 2)))!!
        val sets = db.rehabDao().setsForSession(sessionId)
        // Two exercises with two sets each give four rows. The key exerciseOrder * 10 + setOrder
        // sorts by exercise, then by set: for example 0*10+1 = 1 comes before 1*10+0 = 10. This
        // holds as long as setOrder stays below 10.
        assertEquals(listOf("Squat", "Squat", "Bridge", "Bridge"), sets.sortedBy { it.exerciseOrder * 10 + it.setOrder }.map { it.exerciseName })
    }

    @Test
    fun myWorkoutsListOnlyWorkoutsWhoseSetsHaveArrived() = runBlocking {
        // A restore writes a my_workouts row before its my_workout_sets rows.
        db.myWorkoutDao().insertWorkout(MyWorkoutEntity(name = "Restoring", focus = "Knee", source = "User", createdAtMillis = 1, updatedAtMillis = 1))
        // Only this workout has its sets saved, so the list must contain it and not the Restoring
        // row inserted above, which has no sets.
        repository.saveMyWorkout("Knee day A", InjuryFocus.Knee, "User", listOf(set("Squat", 2)))
        assertEquals(listOf("Knee day A"), repository.myWorkoutRows.first().map { it.name })
    }

    @Test
    fun starterLibraryInstallsItsProgramsIntoAnEmptyDatabase() = runBlocking {
        repository.ensureStarterLibraryData()
        val rows = repository.libraryProgramRows.first()
        // The starter library holds the two guided programs, which together yield eight program
        // rows.
        assertEquals(setOf(KNEE_GUIDED_PROGRAM_TITLE, SHOULDER_GUIDED_PROGRAM_TITLE), rows.map { it.programTitle }.toSet())
        assertEquals(8, rows.size)
    }

    @Test
    fun deletingAnExerciseAWorkoutStillUsesAnswersInUse() = runBlocking {
        repository.ensureStarterLibraryData()
        // The first workout row names an exercise that this workout uses, so deleting that
        // exercise must be refused.
        val used = repository.libraryWorkoutRows.first().first()
        assertEquals(LibraryDeleteResult.InUse, repository.deleteLibraryExercise(used.exerciseId))
        // The refused delete leaves the exercise in the library.
        assertTrue(repository.libraryExercises.first().any { it.id == used.exerciseId })
    }

    @Test
    fun editingALibraryWorkoutKeepsItsRowAndTheProgramsUsingIt() = runBlocking {
        repository.ensureStarterLibraryData()
        // All rows of one starter workout, one per exercise, become a draft that keeps their
        // exercise ids, gives each exercise three sets and adds new notes.
        val rows = repository.libraryWorkoutRows.first().filter { it.workoutTitle == "Knee 1 — Isometric and controlled loading" }
        val draft = LibraryWorkoutDraft(
            title = rows.first().workoutTitle,
            focus = InjuryFocus.Knee,
            notes = "edited",
            exercises = rows.map { LibraryWorkoutExerciseDraft(it.exerciseId, it.exerciseName, InjuryFocus.Knee, it.exerciseCategory, set(it.exerciseName, 3)) },
        )
        // Editing returns the existing workout id instead of creating a new workout.
        assertEquals(rows.first().workoutId, repository.upsertLibraryWorkoutWithExercises(draft))
        // The program row count stays at eight, so the programs still point at the edited workout.
        assertEquals(8, repository.libraryProgramRows.first().size)
        // Every row of the workout reflects the edit: the new notes and three sets.
        assertTrue(repository.libraryWorkoutRows.first().filter { it.workoutId == rows.first().workoutId }.all { it.workoutNotes == "edited" && it.setCount == 3 })
    }

    @Test
    fun confirmingAnExtractedSessionWritesItsLinkedRecords() = runBlocking {
        val id = confirmedNarrative()
        // Confirmation links the narrative to one record of each of the three types.
        val links = repository.narrativeRecordLinks.first().filter { it.narrativeLogId == id }
        assertEquals(setOf("WORKOUT_SESSION", "SYMPTOM", "REHAB"), links.map { it.recordType }.toSet())
        val rehabId = links.single { it.recordType == "REHAB" }.recordId
        // The rehab record holds the two squat sets from the proposal.
        assertEquals(2, db.rehabDao().setsForSession(rehabId).size)
        assertEquals("CONFIRMED", db.narrativeDao().narrativeById(id)!!.extractionStatus)
    }

    @Test
    fun exportsHoldTheSavedRows() = runBlocking {
        confirmedNarrative()
        // The JSON export must carry the transcript and the exercise name as key-value pairs.
        val json = repository.exportNarrativesJson()
        assertTrue(json.contains("\"approvedTranscript\":\"$transcript\""))
        assertTrue(json.contains("\"name\":\"Squat\""))
        // trim removes the trailing line break, so lines() does not count an empty last line.
        val csv = repository.exportNarrativesCsv().trim().lines()
        assertEquals(4, csv.size)
        // One row must start with the quoted values 1 and REHAB and mention the squat.
        assertTrue(csv.any { it.startsWith("\"1\",\"REHAB\"") && it.contains("Squat") })
    }

    @Test
    fun deletingAllLocalDataEmptiesTheTablesFromTheMainThread() = runBlocking {
        // One check with default inputs gives the table a row for the delete to remove.
        repository.saveReadiness(ReadinessInputs())
        repository.deleteAllLocalData()
        assertTrue(repository.recentReadinessChecks.first().isEmpty())
    }
}
