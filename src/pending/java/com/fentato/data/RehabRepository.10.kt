package com.fentato.data

import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.data.entity.RehabSetEntity
import com.fentato.data.entity.RehabWorkoutDraftSetEntity
import com.fentato.domain.ExtractedSessionActivity
import com.fentato.domain.ExtractedSessionSection
import com.fentato.domain.ExtractedWorkoutSession
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.ReadinessInputs
import com.fentato.ui.LibraryExerciseDraft
import com.fentato.ui.LibraryWorkoutExerciseDraft

internal fun List<RehabSetInput>.toRehabSetEntities(sessionId: Long): List<RehabSetEntity> = map {
    RehabSetEntity(
        sessionId = sessionId,
        exerciseName = it.exerciseName,
        weightKg = it.weight,
        sets = it.setCount,
        reps = it.reps,
        durationSeconds = it.holdSeconds,
        tempo = it.tempo,
        side = it.side,
        pain = it.peakPain,
        effort = it.effort,
        notes = it.notes,
        exerciseOrder = it.exerciseOrder,
        setOrder = it.setOrder,
        loadValue = it.loadValue,
        loadUnit = it.loadUnit,
        loadFocus = it.loadFocus.name,
    )
}

// Splits each multi-set entry into one entry per performed set.
internal fun List<RehabSetInput>.expandPerformedSets(): List<RehabSetInput> = flatMapIndexed { fallbackOrder, set ->
    val count = set.setCount.coerceAtLeast(1)
    // Each copy gets setCount 1 and setOrder from 0 to count-1. A setCount of zero or less still
    // yields one entry, and an exerciseOrder of zero or less is replaced by the entry's list
    // index. For example, setCount 3 gives three rows with setOrder 0, 1 and 2.
    List(count) { index ->
        set.copy(
            setCount = 1,
            exerciseOrder = set.exerciseOrder.takeIf { it > 0 } ?: fallbackOrder,
            setOrder = index,
            loadValue = set.loadValue ?: set.weight.takeIf { it > 0.0 } ?: set.holdSeconds?.toDouble(),
            loadUnit = set.loadUnit.ifBlank {
                // loadValue falls back to weight when it is positive, else to holdSeconds. SECONDS
                // is chosen only for a hold with no positive weight, so weight 0 with hold 30
                // gives 30.0 SECONDS.
                if (set.holdSeconds != null && set.weight <= 0.0) "SECONDS" else "KG"
            },
        )
    }
}

/**
 * weight and holdSeconds are not stored here, so loadValue and loadUnit must already carry them.
 */
internal fun RehabSetInput.toDraftSetEntity(draftId: Long): RehabWorkoutDraftSetEntity = RehabWorkoutDraftSetEntity(
    draftId = draftId,
    exerciseOrder = exerciseOrder,
    setOrder = setOrder,
    exerciseName = exerciseName,
    reps = reps,
    loadValue = loadValue,
    loadUnit = loadUnit,
    side = side,
    tempo = tempo,
    peakPain = peakPain,
    effort = effort,
    notes = notes,
    loadFocus = loadFocus.name,
)

/**
 * This reverses the draft mapping, since drafts keep one row per set. weight comes back only for
 * KG and holdSeconds only for SECONDS, truncated to an Int. An unknown loadFocus name becomes
 * Both.
 */
internal fun RehabWorkoutDraftSetEntity.toInput(): RehabSetInput = RehabSetInput(
    exerciseName = exerciseName,
    weight = if (loadUnit == "KG") loadValue ?: 0.0 else 0.0,
    setCount = 1,
    reps = reps,
    holdSeconds = if (loadUnit == "SECONDS") loadValue?.toInt() else null,
    tempo = tempo,
    side = side,
    peakPain = peakPain,
    effort = effort,
    notes = notes,
    exerciseOrder = exerciseOrder,
    setOrder = setOrder,
    loadValue = loadValue,
    loadUnit = loadUnit,
    loadFocus = runCatching { InjuryFocus.valueOf(loadFocus) }.getOrDefault(InjuryFocus.Both),
)

internal fun NarrativeExtractionProposal.toMixedWorkoutSession(
    narrativeTitle: String?,
): ExtractedWorkoutSession {
    val sections = mutableListOf<ExtractedSessionSection>()
    // summary is null when no spike, serve or jump count is present.
    practice?.takeIf { "Practice" in categories }?.let { volleyball ->
        val summary = listOfNotNull(
            volleyball.spikes?.let { "$it spikes" },
            volleyball.serves?.let { "$it serves" },
            volleyball.jumps?.let { "$it jumps" },
        ).joinToString(", ").takeIf { it.isNotBlank() }
        sections += ExtractedSessionSection(
            category = "VOLLEYBALL",
            title = "Volleyball",
            activities = listOf(ExtractedSessionActivity("legacy-practice", "Volleyball practice", "COMPLETED", notes = summary)),
        )
    }
    if ("Rehab" in categories && exercises.isNotEmpty()) {
        sections += ExtractedSessionSection(
            category = "STRENGTH",
            title = "Strength",
            activities = exercises.mapIndexed { index, exercise ->
                ExtractedSessionActivity(
                    "legacy-rehab-$index",
                    exercise.name,
                    "COMPLETED",
                    sets = exercise.sets,
                    reps = exercise.reps,
                    loadValue = exercise.weightKg,
                    weightKg = exercise.weightKg,
                    pain = exercise.pain,
                    effort = exercise.effort,
                    notes = exercise.notes,
                )
            },
        )
    }
    if ("Functional test" in categories && functionalTests.isNotEmpty()) {
        sections += ExtractedSessionSection(
            category = "OTHER",
            title = "Assessments",
            activities = functionalTests.mapIndexed { index, test ->
                ExtractedSessionActivity(
                    "legacy-assessment-$index",
                    test.name,
                    "COMPLETED",
                    pain = test.pain,
                    notes = test.notes,
                )
            },
        )
    }
    // This guarantees at least one section. It uses unstructuredNotes, or the approved transcript
    // when those are null.
    if (sections.isEmpty()) {
        sections += ExtractedSessionSection(
            category = "OTHER",
            title = "Session notes",
            notes = unstructuredNotes ?: approvedTranscript,
        )
    }
    // Practice metrics are copied even when "Practice" is not among the categories.
    return ExtractedWorkoutSession(
        title = narrativeTitle?.takeIf { it.isNotBlank() } ?: "Workout session",
        durationMinutes = practice?.durationMinutes,
        intensity = practice?.intensity,
        jumpVolume = practice?.jumpVolume,
        swingVolume = practice?.swingVolume,
        unstructuredNotes = unstructuredNotes,
        sections = sections,
    )
}

/**
 * Both counts as unset and is replaced by fallbackFocus.
 */
internal fun LibraryWorkoutExerciseDraft.toExerciseDraft(fallbackFocus: InjuryFocus): LibraryExerciseDraft = LibraryExerciseDraft(
    exerciseId = exerciseId,
    exerciseName = exerciseName,
    category = category,
    focus = focus.takeIf { it != InjuryFocus.Both } ?: fallbackFocus,
    defaultPrescription = set.copy(exerciseName = exerciseName),
    notes = set.notes,
)

internal fun ReadinessCheckEntity.toInputs() = ReadinessInputs(restingPain, kneeStairPain, shoulderFlexionPain, shoulderExternalRotationPain)

/**
 * Only backslash, quote, newline, carriage return and tab are escaped.
 */
internal fun String.exportEscaped(): String = buildString(length) {
    this@exportEscaped.forEach { character ->
        when (character) {
            '\\' -> append("\\\\")
            '"' -> append("\\\"")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            else -> append(character)
        }
    }
}

/**
 * Every field is quoted and inner quotes are doubled, so a"b becomes "a""b".
 */
internal fun String.csvEscaped(): String = "\"${replace("\"", "\"\"")}\""

internal fun Map<String, Any?>.exportJsonObject(): String = entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
    "\"${key.exportEscaped()}\":${exportJsonValue(value)}"
}

/**
 * Map keys and unknown types are written as their quoted toString().
 */
private fun exportJsonValue(value: Any?): String = when (value) {
    null -> "null"
    is Number, is Boolean -> value.toString()
    is String -> "\"${value.exportEscaped()}\""
    is Map<*, *> -> value.entries.joinToString(prefix = "{", postfix = "}") { (key, nested) ->
        "\"${key.toString().exportEscaped()}\":${exportJsonValue(nested)}"
    }
    is Iterable<*> -> value.joinToString(prefix = "[", postfix = "]") { exportJsonValue(it) }
    else -> "\"${value.toString().exportEscaped()}\""
}
