/*
 * Turns an extraction proposal into what a review screen needs: short lines naming the detected
 * records, required fields whose absence blocks confirmation, and optional gaps worth prompting
 * for. A non-null workout session takes precedence, so the category-driven records (practice,
 * symptoms, rehab, assessments, note) are neither listed nor checked when one is present. Missing
 * and optional entries are identified by record type, record index and field name, and duplicates
 * of that triple are dropped.
 */
package com.fentato.domain

data class NarrativeReviewState(
    val detectedRecords: List<String>,
    val missingFields: List<NarrativeMissingField>,
    val optionalFields: List<NarrativeMissingField>,
    val canConfirm: Boolean,
) {
    companion object {
        /**
         * Builds the three lists independently from the same proposal, then derives canConfirm
         * from the detected and missing lists only.
         */
        fun from(proposal: NarrativeExtractionProposal): NarrativeReviewState {
            val detected = buildList {
                // Pluralises on count, so one section gives "Workout session · 1 section" and
                // three give "Workout session · 3 sections".
                proposal.session?.let { add("Workout session · ${it.sections.size} section${if (it.sections.size == 1) "" else "s"}") }
                // Each category line is added only when there is no session and the category name
                // appears in proposal.categories, even if its data list is empty.
                if (proposal.session == null && "Practice" in proposal.categories) {
                    val minutes = proposal.practice?.durationMinutes
                    // The duration is shown only when known, so a practice with a null duration is
                    // listed as plain "Practice".
                    add(if (minutes == null) "Practice" else "Practice · $minutes min")
                }
                if (proposal.session == null && "Symptoms" in proposal.categories) {
                    add("Symptoms · ${proposal.symptoms.size}")
                }
                if (proposal.session == null && "Rehab" in proposal.categories) {
                    add("Rehab · ${proposal.exercises.size} exercise${if (proposal.exercises.size == 1) "" else "s"}")
                }
                if (proposal.session == null && "Functional test" in proposal.categories) {
                    add("Assessments · ${proposal.functionalTests.size}")
                }
                if (proposal.session == null && "Note" in proposal.categories) {
                    add("Note")
                }
            }

            // These entries are required: any one of them makes canConfirm false.
            val missing = buildList {
                proposal.session?.let { session ->
                    if (session.sections.isEmpty() && session.summary.isNullOrBlank() && session.overallNotes.isNullOrBlank()) {
                        // A session counts as empty only when it has no sections and both the
                        // summary and the overall notes are null or blank; a null record index
                        // marks the whole record rather than one item.
                        add(NarrativeMissingField("Workout", null, "session", "At least one session detail"))
                    }
                }
                if (proposal.session == null && "Practice" in proposal.categories) {
                    when {
                        // With no practice object, a single "Practice details" entry replaces the
                        // four per-field checks.
                        proposal.practice == null -> {
                            add(NarrativeMissingField("Practice", null, "practice", "Practice details"))
                        }
                        else -> {
                            if (proposal.practice.durationMinutes == null) {
                                add(NarrativeMissingField("Practice", null, "durationMinutes", "Duration"))
                            }
                            if (proposal.practice.intensity == null) {
                                add(NarrativeMissingField("Practice", null, "intensity", "Intensity"))
                            }
                            if (proposal.practice.jumpVolume == null) {
                                add(NarrativeMissingField("Practice", null, "jumpVolume", "Jump exposure"))
                            }
                            if (proposal.practice.swingVolume == null) {
                                add(NarrativeMissingField("Practice", null, "swingVolume", "Swing exposure"))
                            }
                        }
                    }
                }
                // Categories backed by lists are required only to be non-empty; the contents of
                // their items are checked under the optional fields.
                if (proposal.session == null && "Symptoms" in proposal.categories && proposal.symptoms.isEmpty()) {
                    add(NarrativeMissingField("Symptoms", null, "symptoms", "At least one symptom"))
                }
                if (proposal.session == null && "Rehab" in proposal.categories && proposal.exercises.isEmpty()) {
                    add(NarrativeMissingField("Rehab", null, "exercises", "At least one exercise"))
                }
                if (proposal.session == null && "Functional test" in proposal.categories && proposal.functionalTests.isEmpty()) {
                    add(NarrativeMissingField("Functional test", null, "functionalTests", "At least one assessment"))
                }
            }.distinctBy { listOf(it.recordType, it.recordIndex, it.field) }

            // Optional entries never affect canConfirm; they only point at details that could be
            // filled in.
            val optional = buildList {
                val sections = proposal.session?.sections.orEmpty()
                // Sections whose kind is outside TRACKABLE_SECTION_KINDS are ignored, as are
                // activities marked SKIPPED.
                sections.forEachIndexed { sectionIndex, section ->
                    if (section.kind !in TRACKABLE_SECTION_KINDS) return@forEachIndexed
                    section.activities.forEachIndexed { activityIndex, activity ->
                        if (activity.completion == "SKIPPED") return@forEachIndexed
                        // Encodes section and activity position into a single record index.
                        val index = sectionIndex * 1000 + activityIndex
                        // For example, activity 5 of section 2 gets index 2 * 1000 + 5 = 2005, so
                        // entries for different activities stay distinct under distinctBy.
                        when (section.kind) {
                            "STRENGTH" -> {
                                if (activity.sets == null) add(NarrativeMissingField("Workout", index, "sets", "Sets for ${activity.name}"))
                                if (activity.reps == null) add(NarrativeMissingField("Workout", index, "reps", "Reps for ${activity.name}"))
                                // Load counts as given when either the minimum or the maximum is
                                // set.
                                if (activity.loadMinKg == null && activity.loadMaxKg == null) {
                                    add(NarrativeMissingField("Workout", index, "load", "Load for ${activity.name}"))
                                }
                                if (activity.pain == null) add(NarrativeMissingField("Workout", index, "pain", "Pain for ${activity.name}"))
                                if (activity.effort == null) add(NarrativeMissingField("Workout", index, "effort", "Effort for ${activity.name}"))
                            }
                            "PLYOMETRICS", "VOLLEYBALL" -> {
                                // For these kinds any one of count, sets or reps is enough.
                                if (activity.countMin == null && activity.sets == null && activity.reps == null) {
                                    add(NarrativeMissingField("Workout", index, "count", "Count for ${activity.name}"))
                                }
                            }
                            "SPEED" -> {
                                // Either sets or a count satisfies a speed activity; the entry is
                                // filed under "sets" but labelled as rounds.
                                if (activity.sets == null && activity.countMin == null) {
                                    add(NarrativeMissingField("Workout", index, "sets", "Rounds for ${activity.name}"))
                                }
                            }
                        }
                    }
                }
                // Rehab exercises are indexed by list position; pain and effort are checked for
                // each exercise but labelled as session values.
                if (proposal.session == null && "Rehab" in proposal.categories) {
                    proposal.exercises.forEachIndexed { index, exercise ->
                        if (exercise.sets == null) add(NarrativeMissingField("Rehab", index, "sets", "Sets for ${exercise.name}"))
                        if (exercise.reps == null) add(NarrativeMissingField("Rehab", index, "reps", "Reps for ${exercise.name}"))
                        if (exercise.pain == null) add(NarrativeMissingField("Rehab", index, "pain", "Session pain"))
                        if (exercise.effort == null) add(NarrativeMissingField("Rehab", index, "effort", "Session effort"))
                    }
                }
            }.distinctBy { listOf(it.recordType, it.recordIndex, it.field) }

            // For example, a session with one section and no missing entries gives canConfirm
            // true, while an empty detected list gives false even when nothing is missing.
            return NarrativeReviewState(
                detectedRecords = detected,
                missingFields = missing,
                optionalFields = optional,
                canConfirm = detected.isNotEmpty() && missing.isEmpty(),
            )
        }
    }
}
