/*
 * Holds a fixed rehab library built in code: eight workouts, four for the knee and four for the
 * shoulder, each a titled list of prescribed exercises, plus two guided programs that arrange
 * those workouts into phases 1 to 4. Private builders turn short named arguments into the UI draft
 * types, so each exercise entry ends up as a LibraryWorkoutExerciseDraft wrapping a RehabSetInput.
 * A program refers to its workouts only by repeating their title strings, so a title edited in one
 * list must be edited identically in the other. guidedProgramTitle picks one of the two program
 * titles for a given focus.
 */
package com.fentato.data

import com.fentato.domain.InjuryFocus
import com.fentato.ui.LibraryProgramDraft
import com.fentato.ui.LibraryProgramWorkoutDraft
import com.fentato.ui.LibraryWorkoutDraft
import com.fentato.ui.LibraryWorkoutExerciseDraft

/**
 * Integer tag for the catalog contents below. It is a compile-time constant and is not computed
 * from the data, so adding, removing or rewording any workout, exercise or program leaves it at 2
 * unless it is raised by hand in the same change. Because const values are inlined where they are
 * used, any code comparing a stored version against it compares against the literal 2 it was built
 * with.
 */
const val EVIDENCE_LIBRARY_CATALOG_VERSION = 2

/**
 * Shared by guidedProgramTitle and the first entry of evidenceLibraryProgramCatalog, so the title
 * returned for a knee focus always names a program that exists in the catalog. Keeping it in one
 * constant means a rename changes both places together. If the two were typed separately, a small
 * wording change in one would leave the returned title pointing at no program.
 */
const val KNEE_GUIDED_PROGRAM_TITLE = "Knee capacity and return to jumping"
/**
 * Counterpart of the knee title, used both as the second program's title and as the result for
 * InjuryFocus.Shoulder. It is the only constant here that Shoulder can resolve to.
 */
const val SHOULDER_GUIDED_PROGRAM_TITLE = "Shoulder capacity and return to hitting"

/**
 * The when is used as an expression and has no else branch, so the compiler requires every
 * InjuryFocus value to be listed. Adding a new focus value therefore stops this function from
 * compiling until that value is mapped to a title. Every result is one of the two constants above,
 * so the function never returns a title that the program catalog lacks.
 */
fun guidedProgramTitle(focus: InjuryFocus): String = when (focus) {
    InjuryFocus.Shoulder -> SHOULDER_GUIDED_PROGRAM_TITLE
    // Knee and Both share a branch, so guidedProgramTitle(InjuryFocus.Both) returns "Knee capacity
    // and return to jumping". No catalog program has focus Both, and the shoulder program is
    // reached only through Shoulder. Moving Both to the shoulder branch, or splitting it, changes
    // which program such a user is given without touching either catalog list.
    InjuryFocus.Knee, InjuryFocus.Both -> KNEE_GUIDED_PROGRAM_TITLE
}

/**
 * Workouts keep a fixed order, knee 1 to 4 and then shoulder 1 to 4, and inside each workout the
 * exercises keep the order written here. Each exercise carries the same focus as its workout, and
 * no entry uses InjuryFocus.Both. The eight workouts hold 38 exercises: the first workout of each
 * joint has 4 and the other six have 5 each. Prescribed volume follows from sets times reps. For
 * example, the leg press at 4 sets of 12 is 48 repetitions, and the 90/90 wall dribble at 3 sets
 * of 1 rep held 20 s is 60 s of work. Entries that leave out tempo, such as the pogo hop, keep the
 * empty-string default.
 */
val evidenceLibraryWorkoutCatalog: List<LibraryWorkoutDraft> = listOf(
    catalogWorkout(
        title = "Knee 1 — Isometric and controlled loading",
        focus = InjuryFocus.Knee,
        notes = "Early load option. Prefer 0-3/10 symptoms and a return to baseline by the next day. Patellar-tendon biased; adjust knee angle or use a supported squat when needed.",
        catalogExercise(
            name = "Spanish squat isometric", focus = InjuryFocus.Knee,
            category = "Isometric knee loading", sets = 5, reps = 1, holdSeconds = 45, side = "Both",
            notes = "Hold steady. Alternative: knee-extension or leg-press isometric near 60 degrees."
        ),
        catalogExercise(
            name = "Box squat to tolerated depth", focus = InjuryFocus.Knee,
            category = "Controlled knee strength", sets = 3, reps = 8, tempo = "3-1-2", side = "Both",
            notes = "Use a comfortable depth. Alternative: sit-to-stand or supported squat."
        ),
        catalogExercise(
            name = "Mini-band lateral walk", focus = InjuryFocus.Knee,
            category = "Hip strength", sets = 3, reps = 10, side = "Each",
            notes = "Keep steps controlled. Alternative: side-lying hip abduction."
        ),
        catalogExercise(
            name = "Standing calf raise", focus = InjuryFocus.Knee,
            category = "Lower-leg capacity", sets = 3, reps = 12, tempo = "2-1-2", side = "Both",
            notes = "Use support if needed. Alternative: seated calf raise."
        )
    ),
    catalogWorkout(
        title = "Knee 2 — Knee and hip slow strength", focus = InjuryFocus.Knee,
        notes = "Progressive knee and hip strength. Start with a load that stays controlled and change either load or repetitions, not both, between sessions.",
        catalogExercise(
            name = "Leg press", focus = InjuryFocus.Knee, category = "Knee strength",
            sets = 4, reps = 12, tempo = "3-0-3", side = "Both",
            notes = "Progress gradually toward 8 repetitions as load increases. Alternative: hack squat or supported squat."
        ),
        catalogExercise(
            name = "Knee extension slow tempo", focus = InjuryFocus.Knee,
            category = "Quadriceps strength", sets = 3, reps = 12, tempo = "3-0-3", side = "Both",
            notes = "Use a tolerated range. Alternative: single-leg leg press."
        ),
        catalogExercise(
            name = "Split squat slow tempo", focus = InjuryFocus.Knee,
            category = "Knee and hip strength", sets = 3, reps = 8, tempo = "3-1-2", side = "Each",
            notes = "Use hand support when helpful. Alternative: step-up."
        ),
        catalogExercise(
            name = "Cable or band hip abduction", focus = InjuryFocus.Knee,
            category = "Hip strength", sets = 3, reps = 12, tempo = "2-0-2", side = "Each",
            notes = "Keep the trunk quiet. Alternative: side-lying hip abduction."
        ),
        catalogExercise(
            name = "Seated calf raise", focus = InjuryFocus.Knee,
            category = "Lower-leg capacity", sets = 3, reps = 12, tempo = "2-1-2", side = "Both",
            notes = "Use a full comfortable range. Alternative: standing calf raise."
        )
    ),
    catalogWorkout(
        title = "Knee 3 — Single-leg strength and control", focus = InjuryFocus.Knee,
        notes = "Unilateral strength before meaningful jump volume. Keep pelvis, knee, and foot control repeatable; step height is a progression variable, not a score.",
        catalogExercise(
            name = "Single-leg leg press", focus = InjuryFocus.Knee,
            category = "Single-leg knee strength", sets = 4, reps = 8, tempo = "3-0-2", side = "Each",
            notes = "Use a controlled range. Alternative: heavy supported split squat."
        ),
        catalogExercise(
            name = "Rear-foot-elevated split squat", focus = InjuryFocus.Knee,
            category = "Single-leg strength", sets = 3, reps = 8, tempo = "3-0-2", side = "Each",
            notes = "Use hand support if needed. Alternative: regular split squat."
        ),
        catalogExercise(
            name = "Lateral step-down", focus = InjuryFocus.Knee,
            category = "Single-leg control", sets = 3, reps = 8, tempo = "3-1-2", side = "Each",
            notes = "Begin with a low step. Alternative: forward step-down or low step-up."
        ),
        catalogExercise(
            name = "Single-leg Romanian deadlift", focus = InjuryFocus.Knee,
            category = "Hip and posterior chain", sets = 3, reps = 8, tempo = "3-0-2", side = "Each",
            notes = "Keep the pelvis controlled. Alternative: kickstand Romanian deadlift."
        ),
        catalogExercise(
            name = "Single-leg calf raise", focus = InjuryFocus.Knee,
            category = "Lower-leg capacity", sets = 3, reps = 12, tempo = "2-1-2", side = "Each",
            notes = "Use support for balance. Alternative: bilateral calf raise."
        )
    ),
    catalogWorkout(
        title = "Knee 4 — Jump and landing reintroduction", focus = InjuryFocus.Knee,
        notes = "Later-stage jump exposure after slow strength and low-level hopping are tolerated. Start submaximal, count court jumps separately, and allow at least 48 hours before another jump session.",
        catalogExercise(
            name = "Ankle pogo hop", focus = InjuryFocus.Knee, category = "Energy storage",
            sets = 3, reps = 20, side = "Both",
            notes = "Keep contacts rhythmic. Alternative: two-leg line hops for 10 contacts."
        ),
        catalogExercise(
            name = "Snap-down to landing hold", focus = InjuryFocus.Knee,
            category = "Landing control", sets = 3, reps = 5, tempo = "Fast-2s hold", side = "Both",
            notes = "Use a quiet landing and hold for 2 seconds. Alternative: squat-to-calf-raise and stick."
        ),
        catalogExercise(
            name = "Countermovement jump and stick", focus = InjuryFocus.Knee,
            category = "Jump and landing", sets = 3, reps = 5, tempo = "Submaximal-2s hold", side = "Both",
            notes = "Start below full jump height. Alternative: low box jump and step down."
        ),
        catalogExercise(
            name = "Lateral bound and stick", focus = InjuryFocus.Knee,
            category = "Lateral landing", sets = 3, reps = 5, tempo = "Submaximal-2s hold", side = "Each",
            notes = "Keep the first bounds short. Alternative: lateral step and hold."
        ),
        catalogExercise(
            name = "Volleyball approach jump", focus = InjuryFocus.Knee,
            category = "Volleyball exposure", sets = 4, reps = 3, side = "Both",
            notes = "Begin submaximal with full recovery. Alternative: approach footwork plus calf raise without a jump."
        )
    ),
    catalogWorkout(
        title = "Shoulder 1 — Cuff control and tolerated range", focus = InjuryFocus.Shoulder,
        notes = "Low-load active shoulder work. Prefer 0-3/10 symptoms and a return to baseline by the next day; reduce load or range if the response rises.",
        catalogExercise(
            name = "Side-lying shoulder external rotation", focus = InjuryFocus.Shoulder,
            category = "Rotator cuff", sets = 3, reps = 15, tempo = "2-0-2", side = "Each",
            notes = "Keep the upper arm supported. Alternative: 6 x 30-second external-rotation isometrics."
        ),
        catalogExercise(
            name = "Standing scapular-plane shoulder elevation", focus = InjuryFocus.Shoulder,
            category = "Active shoulder range", sets = 3, reps = 15, tempo = "2-0-2", side = "Each",
            notes = "Use a smooth tolerated range. Alternative: wall slide."
        ),
        catalogExercise(
            name = "Serratus wall slide", focus = InjuryFocus.Shoulder,
            category = "Scapular control", sets = 3, reps = 10, tempo = "Controlled", side = "Both",
            notes = "Avoid forcing end range. Alternative: supine serratus punch."
        ),
        catalogExercise(
            name = "Low band row", focus = InjuryFocus.Shoulder,
            category = "Scapular strength", sets = 3, reps = 12, tempo = "2-0-2", side = "Both",
            notes = "Keep the neck relaxed. Alternative: light chest-supported row."
        )
    ),
    catalogWorkout(
        title = "Shoulder 2 — Cuff and scapular strength", focus = InjuryFocus.Shoulder,
        notes = "Progressive cuff, scapular, pulling, and closed-chain strength. Add small resistance only while the movement stays smooth and controlled.",
        catalogExercise(
            name = "Cable external rotation at side", focus = InjuryFocus.Shoulder,
            category = "Rotator cuff", sets = 3, reps = 12, tempo = "2-0-2", side = "Each",
            notes = "Keep the elbow near the side. Alternative: side-lying external rotation."
        ),
        catalogExercise(
            name = "Dumbbell scaption raise", focus = InjuryFocus.Shoulder,
            category = "Shoulder strength", sets = 3, reps = 10, tempo = "2-0-3", side = "Both",
            notes = "Use a comfortable range without shrugging. Alternative: band-assisted elevation."
        ),
        catalogExercise(
            name = "Chest-supported row", focus = InjuryFocus.Shoulder,
            category = "Upper-back strength", sets = 3, reps = 10, tempo = "2-0-3", side = "Both",
            notes = "Keep the chest supported. Alternative: seated cable row."
        ),
        catalogExercise(
            name = "Incline push-up plus", focus = InjuryFocus.Shoulder,
            category = "Serratus strength", sets = 3, reps = 10, tempo = "Controlled", side = "Both",
            notes = "Begin on a high surface. Alternative: wall push-up plus."
        ),
        catalogExercise(
            name = "Prone Y raise", focus = InjuryFocus.Shoulder,
            category = "Lower-trapezius strength", sets = 3, reps = 10, tempo = "2-0-3", side = "Both",
            notes = "Use very light load. Alternative: incline-bench Y raise."
        )
    ),
    catalogWorkout(
        title = "Shoulder 3 — Overhead strength and deceleration", focus = InjuryFocus.Shoulder,
        notes = "Bridge from below-shoulder loading into overhead positions. Change angle or load, not both, and keep the trunk and neck controlled.",
        catalogExercise(
            name = "Half-kneeling landmine press", focus = InjuryFocus.Shoulder,
            category = "Angled overhead strength", sets = 3, reps = 8, tempo = "2-0-3", side = "Each",
            notes = "Use a comfortable press angle. Alternative: high-incline dumbbell press."
        ),
        catalogExercise(
            name = "Cable external rotation at 90 degrees", focus = InjuryFocus.Shoulder,
            category = "Overhead cuff strength", sets = 3, reps = 10, tempo = "2-0-3", side = "Each",
            notes = "Keep the shoulder controlled. Alternative: external rotation at 45 degrees."
        ),
        catalogExercise(
            name = "Cable internal rotation at 90 degrees", focus = InjuryFocus.Shoulder,
            category = "Overhead rotation strength", sets = 3, reps = 10, tempo = "2-0-3", side = "Each",
            notes = "Use a smooth range. Alternative: internal rotation at the side."
        ),
        catalogExercise(
            name = "High row to external rotation", focus = InjuryFocus.Shoulder,
            category = "Posterior shoulder control", sets = 3, reps = 10, tempo = "Controlled", side = "Both",
            notes = "Use light resistance. Alternative: face pull without external rotation."
        ),
        catalogExercise(
            name = "Eccentric side-lying external rotation", focus = InjuryFocus.Shoulder,
            category = "Cuff deceleration", sets = 3, reps = 8, tempo = "Assist up-4s down", side = "Each",
            notes = "Assist the lifting phase and lower for 4 seconds. Alternative: standard side-lying external rotation."
        )
    ),
    catalogWorkout(
        title = "Shoulder 4 — Volleyball power and graded swing exposure", focus = InjuryFocus.Shoulder,
        notes = "Later-stage performance exposure, not clearance. Start submaximal, use full recovery, and track serving and hitting volume separately.",
        catalogExercise(
            name = "Two-hand medicine-ball chest pass", focus = InjuryFocus.Shoulder,
            category = "Upper-body power", sets = 3, reps = 6, startingWeightKg = 2.0, side = "Both",
            notes = "Use a 1-2 kg ball and reset between throws. Alternative: fast light cable press."
        ),
        catalogExercise(
            name = "Two-hand overhead medicine-ball throw", focus = InjuryFocus.Shoulder,
            category = "Overhead power", sets = 3, reps = 6, startingWeightKg = 2.0, side = "Both",
            notes = "Use a 1-2 kg ball. Alternative: half-kneeling light-ball throw."
        ),
        catalogExercise(
            name = "90/90 wall dribble", focus = InjuryFocus.Shoulder,
            category = "Overhead endurance", sets = 3, reps = 1, holdSeconds = 20, side = "Each",
            notes = "Use quick light contacts. Alternative: wall-ball stabilization circles."
        ),
        catalogExercise(
            name = "Band-resisted arm-swing deceleration", focus = InjuryFocus.Shoulder,
            category = "Volleyball deceleration", sets = 3, reps = 8, tempo = "Smooth-3s return", side = "Each",
            notes = "Keep resistance light. Alternative: low-load cable diagonal pattern."
        ),
        catalogExercise(
            name = "Controlled volleyball arm swing", focus = InjuryFocus.Shoulder,
            category = "Volleyball exposure", sets = 3, reps = 6, side = "Each",
            notes = "Begin submaximal with full recovery. Alternative: shadow swing without a ball."
        )
    )
)

/**
 * Each program lists its four phases in the same order and with the same titles as its workouts
 * above. phaseCount is 4, one per phase, while catalogPhase gives every phase sortOrder 0. This
 * matches the overview text saying phases are not tied to calendar weeks.
 */
val evidenceLibraryProgramCatalog: List<LibraryProgramDraft> = listOf(
    LibraryProgramDraft(
        title = KNEE_GUIDED_PROGRAM_TITLE,
        focus = InjuryFocus.Knee,
        phaseCount = 4,
        notes = "A response-led plan. Repeat each phase until the prescribed work is controlled, symptoms stay at 0-3/10, and the joint returns to its usual baseline by the next day. Phases are not tied to calendar weeks.",
        workouts = listOf(
            catalogPhase("Knee 1 — Isometric and controlled loading", InjuryFocus.Knee, 1),
            catalogPhase("Knee 2 — Knee and hip slow strength", InjuryFocus.Knee, 2),
            catalogPhase("Knee 3 — Single-leg strength and control", InjuryFocus.Knee, 3),
            catalogPhase("Knee 4 — Jump and landing reintroduction", InjuryFocus.Knee, 4)
        )
    ),
    LibraryProgramDraft(
        title = SHOULDER_GUIDED_PROGRAM_TITLE,
        focus = InjuryFocus.Shoulder,
        phaseCount = 4,
        notes = "A response-led plan. Repeat each phase until the prescribed work is controlled, symptoms stay at 0-3/10, and the shoulder returns to its usual baseline by the next day. Phases are not tied to calendar weeks.",
        workouts = listOf(
            catalogPhase("Shoulder 1 — Cuff control and tolerated range", InjuryFocus.Shoulder, 1),
            catalogPhase("Shoulder 2 — Cuff and scapular strength", InjuryFocus.Shoulder, 2),
            catalogPhase("Shoulder 3 — Overhead strength and deceleration", InjuryFocus.Shoulder, 3),
            catalogPhase("Shoulder 4 — Volleyball power and graded swing exposure", InjuryFocus.Shoulder, 4)
        )
    )
)

/**
 * Wraps the workout fields into a LibraryWorkoutDraft and turns the vararg exercises into a List
 * in argument order, so the draft holds them in the order they are written in the catalog. Called
 * with no exercises, it yields an empty list rather than failing. Every call in this file passes
 * at least four. Because it is private, like the other builders here, the drafts it makes are
 * reachable only through the two catalog lists.
 */
private fun catalogWorkout(
    title: String,
    focus: InjuryFocus,
    notes: String,
    vararg exercises: LibraryWorkoutExerciseDraft
): LibraryWorkoutDraft = LibraryWorkoutDraft(
    title = title, focus = focus, notes = notes, exercises = exercises.toList()
)

/**
 * Builds one exercise and its RehabSetInput, writing name and focus into both. The defaults cover
 * what most entries leave out: no weight (0.0 kg), no timed hold (null) and no tempo (empty
 * string). Only the two medicine-ball throws set a weight, 2.0 kg. A timed hold is given as reps =
 * 1 plus holdSeconds. For example, the Spanish squat isometric is 5 sets of 1 rep held 45 s, 225 s
 * of holding in total. tempo and side are free text, so values such as "Fast-2s hold" or "Each"
 * pass through unchecked. Every catalog exercise gets peakPain 0 and effort 6, and neither can
 * be set per exercise.
 */
private fun catalogExercise(
    name: String,
    focus: InjuryFocus,
    category: String,
    sets: Int,
    reps: Int,
    startingWeightKg: Double = 0.0,
    holdSeconds: Int? = null,
    tempo: String = "",
    side: String,
    notes: String
): LibraryWorkoutExerciseDraft = LibraryWorkoutExerciseDraft(
    exerciseName = name,
    focus = focus,
    category = category,
    set = RehabSetInput(
        exerciseName = name,
        weight = startingWeightKg,
        setCount = sets,
        reps = reps,
        holdSeconds = holdSeconds,
        tempo = tempo,
        side = side,
        peakPain = 0,
        effort = 6,
        notes = notes,
        loadFocus = focus
    )
)

/**
 * phaseNumber carries the order within a program. sortOrder is fixed at 0 for every catalog
 * phase, so no phase is bound to a week.
 */
private fun catalogPhase(
    workoutTitle: String,
    focus: InjuryFocus,
    phaseNumber: Int
): LibraryProgramWorkoutDraft = LibraryProgramWorkoutDraft(
    workoutTitle = workoutTitle,
    focus = focus,
    phaseNumber = phaseNumber,
    sortOrder = 0
)
