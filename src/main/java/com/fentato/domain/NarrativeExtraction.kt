/*
 * Derives a display title from an extracted narrative proposal, checks the proposal against fixed
 * ranges and value sets, and converts each extracted record to and from org.json objects.
 * canonicalNarrativeTitle picks labels from the declared categories and from which parts hold
 * data, then toCanonicalTitle joins them into one phrase. validated stops at the first failing
 * require with an IllegalArgumentException and otherwise returns the same instance, so it can sit
 * in a call chain. The toJson writers store absent values as JSONObject.NULL so every key is
 * present, and the readers treat a missing key and a JSON null alike. Between the two, a nullable
 * field that was null reads back as null.
 */
package com.fentato.domain

import org.json.JSONArray
import org.json.JSONObject

fun canonicalNarrativeTitle(proposal: NarrativeExtractionProposal): String {
    val session = proposal.session
    // A null session gives an empty set of kinds, so only categories and the other parts can add
    // labels.
    val kinds = session?.sections.orEmpty().map { it.kind }.toSet()
    val labels = mutableListOf<String>()
    // Rehab kinds leave out VOLLEYBALL and OTHER, so a session whose only section is VOLLEYBALL
    // adds Practice and not Rehab.
    if ("Rehab" in proposal.categories || proposal.exercises.isNotEmpty() ||
        kinds.any { it in REHAB_SESSION_KINDS }
    ) labels += "Rehab"
    if ("Practice" in proposal.categories || proposal.practice != null ||
        "VOLLEYBALL" in kinds
    ) labels += "Practice"
    if ("Functional test" in proposal.categories || proposal.functionalTests.isNotEmpty()) {
        labels += "Assessment"
    }
    if ("Symptoms" in proposal.categories || proposal.symptoms.isNotEmpty()) {
        labels += "Joint response"
    }
    if ("Note" in proposal.categories) {
        labels += "Note"
    }
    // Used only when no label was added. For example, categories ["Workout"] with nothing else
    // filled gives "Workout", while empty categories and a null session give "Note".
    val fallback = if (session != null || "Workout" in proposal.categories) "Workout" else "Note"
    val selected = labels.ifEmpty { listOf(fallback) }
    // Labels keep the order they were added. For example, categories ["Symptoms"] with one
    // exercise gives ["Rehab", "Joint response"], which becomes "Rehab and joint response".
    return selected.toCanonicalTitle()
}

// Joins labels as "A", "A and b" or "A, b, and c"; only the first label keeps its capitalisation.
private fun List<String>.toCanonicalTitle(): String =
    when (size) {
        // The list must not be empty: an empty list would reach the else branch, where last()
        // throws. canonicalNarrativeTitle always passes at least its fallback label.
        1 -> single()
        // With three labels, ["Rehab", "Practice", "Assessment"] goes to the else branch and
        // becomes "Rehab, practice, and assessment".
        2 -> "${first()} and ${last().lowercase()}"
        else -> "${dropLast(1).joinToString(", ") { label -> if (label == first()) label else label.lowercase() }}, and ${last().lowercase()}"
    }

/**
 * Each check applies only to values that are present. A null number or volume passes, because
 * validateRange and the null guards skip it.
 */
internal fun NarrativeExtractionProposal.validated(): NarrativeExtractionProposal {
    session?.let { workoutSession ->
        require(workoutSession.title.isNotBlank()) { "Workout title cannot be blank." }
        // Allows up to 1440 minutes, which is a full day. Intensity uses a 1 to 10 scale, unlike
        // the 0 to 10 scores.
        validateRange("session durationMinutes", workoutSession.durationMinutes, 1..1440)
        validateRange("session intensity", workoutSession.intensity, 1..10)
        // Volumes must match exact capitalised strings such as "VeryHigh". Section kinds, by
        // contrast, are upper case.
        if (workoutSession.jumpVolume != null) require(workoutSession.jumpVolume in VALID_VOLUMES) {
            "Invalid session jump volume."
        }
        if (workoutSession.swingVolume != null) require(workoutSession.swingVolume in VALID_VOLUMES) {
            "Invalid session swing volume."
        }
        workoutSession.sections.forEach { section ->
            require(section.kind in VALID_SECTION_KINDS) { "Invalid workout section kind." }
            require(section.label.isNotBlank()) { "Workout section labels cannot be blank." }
            section.activities.forEach { activity ->
                require(activity.id.isNotBlank() && activity.name.isNotBlank()) {
                    "Workout activities require an ID and name."
                }
                require(activity.completion in VALID_COMPLETIONS) { "Invalid activity completion." }
                validateRange("activity sets", activity.sets, 1..100)
                validateRange("activity reps", activity.reps, 1..1000)
                // Each count bound is checked on its own first. The order of the two bounds is
                // checked only when both are present.
                validateRange("activity countMin", activity.countMin, 0..100_000)
                validateRange("activity countMax", activity.countMax, 0..100_000)
                if (activity.countMin != null && activity.countMax != null) {
                    require(activity.countMin <= activity.countMax) {
                        "Activity count range is invalid."
                    }
                }
                // Loads only need to be non-negative. Nothing here checks that loadMinKg is at
                // most loadMaxKg.
                if (activity.loadMinKg != null) {
                    require(activity.loadMinKg >= 0.0) { "Activity load cannot be negative." }
                }
                if (activity.loadMaxKg != null) {
                    require(activity.loadMaxKg >= 0.0) { "Activity load cannot be negative." }
                }
                validateScore("activity pain", activity.pain)
                validateScore("activity effort", activity.effort)
            }
            // IDs must be unique only within one section, so the same activity ID in two different
            // sections passes.
            require(section.activities.map { it.id }.distinct().size == section.activities.size) {
                "Workout activity IDs must be unique within a section."
            }
        }
    }
    nextSessionConsiderations.forEach { consideration ->
        require(consideration.text.isNotBlank()) { "Consideration text cannot be blank." }
        require(consideration.targetFocus in VALID_CONSIDERATION_FOCUSES) {
            "Invalid consideration focus."
        }
        // Consideration kinds come from a different set than section kinds. For example,
        // "LOWER_BODY" and "ANY" are allowed here, but "STRENGTH" is not.
        require(consideration.targetSessionKind in VALID_SESSION_KINDS) {
            "Invalid consideration session kind."
        }
    }
    // Uses the same bounds as the session checks, plus counts from 0 to 10,000. The error names
    // have no prefix, so a bad practice duration reports "durationMinutes must be between 1 and
    // 1440."
    practice?.let {
        validateRange("durationMinutes", it.durationMinutes, 1..1440)
        validateRange("intensity", it.intensity, 1..10)
        validateRange("spikes", it.spikes, 0..10_000)
        validateRange("serves", it.serves, 0..10_000)
        validateRange("jumps", it.jumps, 0..10_000)
        if (it.jumpVolume != null) require(it.jumpVolume in VALID_VOLUMES) { "Invalid jump volume." }
        if (it.swingVolume != null) require(it.swingVolume in VALID_VOLUMES) { "Invalid swing volume." }
    }
    symptoms.forEach {
        // Region, side and trend may be null. symptomType and triggeringMovement are not checked
        // against any set.
        if (it.bodyRegion != null) require(it.bodyRegion in VALID_REGIONS) { "Invalid body region." }
        if (it.side != null) require(it.side in VALID_SIDES) { "Invalid symptom side." }
        if (it.trend != null) require(it.trend in VALID_TRENDS) { "Invalid symptom trend." }
        validateScore("severity", it.severity)
        validateScore("restPain", it.restPain)
        validateScore("movementPain", it.movementPain)
    }
    // Exercise sets and reps use the same bounds as session activities. Weight only has a lower
    // bound.
    exercises.forEach {
        require(it.name.isNotBlank()) { "Exercise names cannot be blank." }
        if (it.weightKg != null) require(it.weightKg >= 0.0) { "Exercise weight cannot be negative." }
        validateRange("sets", it.sets, 1..100)
        validateRange("reps", it.reps, 1..1000)
        validateScore("exercise pain", it.pain)
        validateScore("effort", it.effort)
    }
    functionalTests.forEach {
        require(it.name.isNotBlank()) { "Functional test names cannot be blank." }
        validateScore("test pain", it.pain)
        validateScore("stiffness", it.stiffness)
        validateScore("confidence", it.confidence)
        validateScore("movement quality", it.movementQuality)
    }
    return this
}

/**
 * Every field goes through putNullable, so a null field still appears as a key with JSON null.
 * toPractice reads that back as null.
 */
internal fun ExtractedPractice.toJson(): JSONObject {
    val json = JSONObject()
    json.putNullable("durationMinutes", durationMinutes)
    json.putNullable("intensity", intensity)
    json.putNullable("spikes", spikes)
    json.putNullable("serves", serves)
    json.putNullable("jumps", jumps)
    json.putNullable("jumpVolume", jumpVolume)
    json.putNullable("swingVolume", swingVolume)
    return json
}

internal fun ExtractedSymptom.toJson(): JSONObject {
    val json = JSONObject()
    json.putNullable("bodyRegion", bodyRegion)
    json.putNullable("side", side)
    json.putNullable("symptomType", symptomType)
    json.putNullable("severity", severity)
    json.putNullable("restPain", restPain)
    json.putNullable("movementPain", movementPain)
    json.putNullable("triggeringMovement", triggeringMovement)
    json.putNullable("trend", trend)
    json.putNullable("notes", notes)
    json.putNullable("sourceActivityId", sourceActivityId)
    json.putNullable("resolvedDuringSession", resolvedDuringSession)
    json.putNullable("limitedSession", limitedSession)
    return json
}

/**
 * Sections and their activities are written in list order through the private toJson overloads.
 * This gives the nested structure that toWorkoutSession reads back.
 */
internal fun ExtractedWorkoutSession.toJson(): JSONObject {
    val json = JSONObject()
    json.put("title", title)
    json.putNullable("sessionDate", sessionDate)
    json.putNullable("durationMinutes", durationMinutes)
    json.putNullable("intensity", intensity)
    json.putNullable("jumpVolume", jumpVolume)
    json.putNullable("swingVolume", swingVolume)
    json.putNullable("summary", summary)
    json.putNullable("overallNotes", overallNotes)
    val array = JSONArray()
    sections.forEach { array.put(it.toJson()) }
    json.put("sections", array)
    return json
}

private fun ExtractedSessionSection.toJson(): JSONObject {
    val json = JSONObject()
    json.put("kind", kind)
    json.put("label", label)
    json.putNullable("notes", notes)
    val array = JSONArray()
    activities.forEach { array.put(it.toJson()) }
    json.put("activities", array)
    return json
}

private fun ExtractedSessionActivity.toJson(): JSONObject {
    val json = JSONObject()
    json.put("id", id)
    json.put("name", name)
    json.put("completion", completion)
    json.putNullable("sets", sets)
    json.putNullable("reps", reps)
    json.putNullable("countMin", countMin)
    json.putNullable("countMax", countMax)
    json.putNullable("distanceMeters", distanceMeters)
    json.putNullable("loadMinKg", loadMinKg)
    json.putNullable("loadMaxKg", loadMaxKg)
    json.putNullable("speed", speed)
    json.putNullable("boxHeightCm", boxHeightCm)
    json.putNullable("pain", pain)
    json.putNullable("effort", effort)
    json.putNullable("details", details)
    return json
}

internal fun ExtractedNextSessionConsideration.toJson(): JSONObject {
    val json = JSONObject()
    json.put("text", text)
    json.put("targetFocus", targetFocus)
    json.put("targetSessionKind", targetSessionKind)
    return json
}

internal fun ExtractedExercise.toJson(): JSONObject {
    val json = JSONObject()
    json.put("name", name)
    json.putNullable("weightKg", weightKg)
    json.putNullable("sets", sets)
    json.putNullable("reps", reps)
    json.putNullable("pain", pain)
    json.putNullable("effort", effort)
    json.putNullable("notes", notes)
    return json
}

internal fun ExtractedFunctionalTest.toJson(): JSONObject {
    val json = JSONObject()
    json.put("name", name)
    json.putNullable("pain", pain)
    json.putNullable("stiffness", stiffness)
    json.putNullable("confidence", confidence)
    json.putNullable("movementQuality", movementQuality)
    json.putNullable("notes", notes)
    return json
}

/**
 * The arguments are positional, so their order must match the ExtractedPractice constructor
 * parameters.
 */
internal fun JSONObject.toPractice() =
    ExtractedPractice(
        optionalInt("durationMinutes"), optionalInt("intensity"), optionalInt("spikes"), optionalInt("serves"),
        optionalInt("jumps"), nullableString("jumpVolume"), nullableString("swingVolume")
    )

internal fun JSONObject.toSymptom() =
    ExtractedSymptom(
        nullableString("bodyRegion"), nullableString("side"), nullableString("symptomType"),
        optionalInt("severity"), optionalInt("restPain"), optionalInt("movementPain"),
        nullableString("triggeringMovement"), nullableString("trend"), nullableString("notes"),
        nullableString("sourceActivityId"), optionalBoolean("resolvedDuringSession"),
        optionalBoolean("limitedSession")
    )

/**
 * getString throws JSONException when title is missing or null. A missing sections array reads as
 * an empty list.
 */
internal fun JSONObject.toWorkoutSession() =
    ExtractedWorkoutSession(
        title = getString("title"),
        sessionDate = nullableString("sessionDate"),
        durationMinutes = optionalInt("durationMinutes"),
        intensity = optionalInt("intensity"),
        jumpVolume = nullableString("jumpVolume"),
        swingVolume = nullableString("swingVolume"),
        summary = nullableString("summary"),
        overallNotes = nullableString("overallNotes"),
        sections = optionalArray("sections").objects().map { it.toSessionSection() }
    )

/**
 * kind and label are required keys. Whether their values are allowed is checked later, in
 * validated, not here.
 */
private fun JSONObject.toSessionSection() =
    ExtractedSessionSection(
        kind = getString("kind"),
        label = getString("label"),
        notes = nullableString("notes"),
        activities = optionalArray("activities").objects().map { it.toSessionActivity() }
    )

/**
 * completion falls back to "UNKNOWN" when the key is absent, and that value passes the
 * VALID_COMPLETIONS check.
 */
private fun JSONObject.toSessionActivity() =
    ExtractedSessionActivity(
        id = getString("id"),
        name = getString("name"),
        completion = optString("completion", "UNKNOWN"),
        sets = optionalInt("sets"),
        reps = optionalInt("reps"),
        countMin = optionalInt("countMin"),
        countMax = optionalInt("countMax"),
        distanceMeters = optionalInt("distanceMeters"),
        loadMinKg = optionalDouble("loadMinKg"),
        loadMaxKg = optionalDouble("loadMaxKg"),
        speed = nullableString("speed"),
        boxHeightCm = optionalDouble("boxHeightCm"),
        pain = optionalInt("pain"),
        effort = optionalInt("effort"),
        details = nullableString("details")
    )

/**
 * All three fields are required. A missing key throws JSONException here, before validated checks
 * the values against their sets.
 */
internal fun JSONObject.toConsideration() =
    ExtractedNextSessionConsideration(
        text = getString("text"),
        targetFocus = getString("targetFocus"),
        targetSessionKind = getString("targetSessionKind")
    )

/**
 * The arguments are positional, like those in toPractice, so their order must match the
 * ExtractedExercise constructor.
 */
internal fun JSONObject.toExercise() = ExtractedExercise(
    getString("name"), optionalDouble("weightKg"), optionalInt("sets"), optionalInt("reps"),
    optionalInt("pain"), optionalInt("effort"), nullableString("notes"),
)

internal fun JSONObject.toFunctionalTest() = ExtractedFunctionalTest(
    getString("name"), optionalInt("pain"), optionalInt("stiffness"), optionalInt("confidence"),
    optionalInt("movementQuality"), nullableString("notes"),
)

private fun JSONObject.requiredArray(name: String): JSONArray =
    optJSONArray(name) ?: throw IllegalArgumentException("Extraction is missing $name.")

/**
 * Returns an empty array when the key is missing or holds something other than an array, so
 * callers can map over the result without a null check.
 */
internal fun JSONObject.optionalArray(name: String): JSONArray = optJSONArray(name) ?: JSONArray()

/**
 * Reads each index in order. An element that getString cannot convert throws, and that failure
 * stops the whole read.
 */
internal fun JSONArray.strings(): List<String> = List(length()) { getString(it) }

/**
 * Every element must be a JSON object. One bad element throws JSONException for the whole list.
 */
internal fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }

// Missing, null and blank values all read as null; present strings are trimmed.
internal fun JSONObject.nullableString(name: String): String? {
    if (!has(name) || isNull(name)) return null
    // Trimming happens before the validity checks. For example, " Knee " becomes "Knee" and so
    // passes VALID_REGIONS, while "   " becomes null.
    return getString(name).trim().takeIf { it.isNotEmpty() }
}

/**
 * Checking isNull first lets an explicit JSON null read as null rather than throwing from getInt.
 */
private fun JSONObject.optionalInt(name: String): Int? =
    if (has(name) && !isNull(name)) getInt(name) else null

private fun JSONObject.optionalDouble(name: String): Double? =
    if (has(name) && !isNull(name)) getDouble(name) else null

private fun JSONObject.optionalBoolean(name: String): Boolean? =
    if (has(name) && !isNull(name)) getBoolean(name) else null

internal fun JSONObject.putNullable(name: String, value: Any?) {
    // In org.json, put with a null value removes the key, so JSONObject.NULL is used to keep the
    // key present with a null value.
    put(name, value ?: JSONObject.NULL)
}

/**
 * Scores allow 0 to 10 inclusive, and a null score passes.
 */
private fun validateScore(name: String, value: Int?) {
    validateRange(name, value, 0..10)
}

private fun validateRange(name: String, value: Int?, range: IntRange) {
    // For example, validateRange("sets", 0, 1..100) fails with "sets must be between 1 and 100."
    value?.let { require(it in range) { "$name must be between ${range.first} and ${range.last}." } }
}

/**
 * The section kinds that mark a proposal as Rehab. These are all valid section kinds except
 * VOLLEYBALL and OTHER.
 */
private val REHAB_SESSION_KINDS = setOf("WARM_UP", "PLYOMETRICS", "SPEED", "STRENGTH", "RECOVERY")
/**
 * These strings match the category names that canonicalNarrativeTitle tests for.
 */
internal val VALID_CATEGORIES = setOf(
    "Workout", "Practice", "Symptoms", "Rehab", "Functional test", "Note",
)
private val VALID_VOLUMES = setOf("Low", "Medium", "High", "VeryHigh")
/**
 * Symptom regions are capitalised ("Knee"), while consideration focuses are upper case ("KNEE").
 * The two sets are not interchangeable.
 */
private val VALID_REGIONS = setOf("Knee", "Shoulder")
private val VALID_SIDES = setOf("Left", "Right", "Both")
private val VALID_TRENDS = setOf("Improving", "Stable", "Worsening")
private val VALID_SECTION_KINDS = setOf(
    "WARM_UP", "PLYOMETRICS", "SPEED", "VOLLEYBALL", "STRENGTH", "RECOVERY", "OTHER",
)
private val VALID_COMPLETIONS = setOf("COMPLETED", "PARTIAL", "SKIPPED", "UNKNOWN")
/**
 * BOTH and GENERAL exist only as focuses, not as symptom regions.
 */
private val VALID_CONSIDERATION_FOCUSES = setOf("KNEE", "SHOULDER", "BOTH", "GENERAL")
private val VALID_SESSION_KINDS = setOf("LOWER_BODY", "SHOULDER", "VOLLEYBALL", "SPEED", "ANY")
/**
 * Four of the valid section kinds, leaving out WARM_UP, RECOVERY and OTHER.
 */
internal val TRACKABLE_SECTION_KINDS = setOf("PLYOMETRICS", "SPEED", "VOLLEYBALL", "STRENGTH")
