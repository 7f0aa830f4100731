/*
 * Turns a confirmed extraction proposal for a mixed workout into stored records. It writes a
 * session row with its ordered sections and activities, symptom logs, and a practice when a
 * volleyball section has complete load data. It also builds a rehab workout from fully specified
 * completed strength activities. Each created record's id is gathered as a link back to the
 * narrative, and the links are written in one batch once every id is known. The draft and the
 * narrative are then marked CONFIRMED, and only the workout session is reported in the result.
 */
package com.fentato.data

import com.fentato.data.entity.ExtractionDraftEntity
import com.fentato.data.entity.MixedWorkoutActivityEntity
import com.fentato.data.entity.MixedWorkoutSectionEntity
import com.fentato.data.entity.MixedWorkoutSessionEntity
import com.fentato.data.entity.NarrativeLogEntity
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.NextSessionConsiderationEntity
import com.fentato.data.entity.SymptomLogEntity
import com.fentato.domain.CreatedRecordSummary
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.VolumeBucket

import java.time.LocalDate

internal suspend fun RehabRepository.confirmMixedWorkoutSession(
    proposal: NarrativeExtractionProposal,
    fallbackDateEpochDay: Long,
    narrative: NarrativeLogEntity,
    now: Long,
    focus: InjuryFocus,
    existing: ExtractionDraftEntity,
): NarrativeConfirmationResult {
    // requireNotNull throws IllegalArgumentException when the proposal carries no session, so only
    // proposals that include one may be routed here.
    val session = requireNotNull(proposal.session)
    // A missing sessionDate and one that LocalDate.parse rejects (it expects ISO year-month-day
    // form) both fall back to fallbackDateEpochDay, so a bad date never aborts confirmation.
    val dateEpochDay = session.sessionDate?.let { value ->
        runCatching { LocalDate.parse(value).toEpochDay() }.getOrDefault(fallbackDateEpochDay)
    } ?: fallbackDateEpochDay
    // The generated id is the parent key for every section and the target of both the
    // WORKOUT_SESSION link and the returned summary.
    val sessionId = narrativeDao.insertMixedWorkoutSession(
        MixedWorkoutSessionEntity(
            narrativeLogId = narrative.id,
            dateEpochDay = dateEpochDay,
            title = session.title,
            durationMinutes = session.durationMinutes,
            intensity = session.intensity,
            jumpVolume = session.jumpVolume,
            swingVolume = session.swingVolume,
            summary = session.summary,
            overallNotes = session.overallNotes,
            createdAtMillis = narrative.createdAtMillis,
        ),
    )
    // sortOrder stores the zero-based list position, so sections can be read back in proposal
    // order; activities restart at zero inside each section.
    session.sections.forEachIndexed { sectionIndex, section ->
        val sectionId = narrativeDao.insertMixedWorkoutSection(
            MixedWorkoutSectionEntity(
                sessionId = sessionId,
                sortOrder = sectionIndex,
                kind = section.kind,
                label = section.label,
                notes = section.notes,
            ),
        )
        section.activities.forEachIndexed { activityIndex, activity ->
            narrativeDao.insertMixedWorkoutActivity(
                MixedWorkoutActivityEntity(
                    sectionId = sectionId,
                    activityKey = activity.id,
                    sortOrder = activityIndex,
                    name = activity.name,
                    completion = activity.completion,
                    sets = activity.sets,
                    reps = activity.reps,
                    countMin = activity.countMin,
                    countMax = activity.countMax,
                    distanceMeters = activity.distanceMeters,
                    loadMinKg = activity.loadMinKg,
                    loadMaxKg = activity.loadMaxKg,
                    speed = activity.speed,
                    boxHeightCm = activity.boxHeightCm,
                    pain = activity.pain,
                    effort = activity.effort,
                    details = activity.details,
                ),
            )
        }
    }
    // Links start with the session and grow as later records are created; nothing is written to
    // the link table until all records exist.
    val links = mutableListOf(
        NarrativeRecordLinkEntity(narrative.id, "WORKOUT_SESSION", sessionId, now),
    )
    // A Symptoms category with an empty symptoms list passes this check but inserts nothing,
    // because the loop below has no items.
    if ("Symptoms" in proposal.categories || proposal.symptoms.isNotEmpty()) {
        // Notes join the free text and the two flags with spaces, skipping nulls: notes null,
        // resolvedDuringSession true and limitedSession false give "Resolved during session: yes.
        // Limited session: no."; all three null give an empty string.
        proposal.symptoms.forEach { symptom ->
            val symptomId = narrativeDao.insertSymptom(
                SymptomLogEntity(
                    dateEpochDay = dateEpochDay,
                    bodyRegion = symptom.bodyRegion,
                    side = symptom.side,
                    symptomType = symptom.symptomType,
                    severity = symptom.severity,
                    restPain = symptom.restPain,
                    movementPain = symptom.movementPain,
                    triggeringMovement = symptom.triggeringMovement,
                    trend = symptom.trend,
                    notes = listOfNotNull(
                        symptom.notes,
                        symptom.resolvedDuringSession?.let { "Resolved during session: ${if (it) "yes" else "no"}." },
                        symptom.limitedSession?.let { "Limited session: ${if (it) "yes" else "no"}." },
                    ).joinToString(" "),
                    createdAtMillis = narrative.createdAtMillis,
                ),
            )
            links += NarrativeRecordLinkEntity(narrative.id, "SYMPTOM", symptomId, now)
        }
    }
    // Only the presence of a VOLLEYBALL section matters. The practice's load is taken from the
    // session-level fields, not from that section's activities.
    val volleyballSection = session.sections.firstOrNull { it.kind == "VOLLEYBALL" }
    // A practice is saved only when there is a VOLLEYBALL section and all four load fields are
    // present. VolumeBucket.valueOf throws IllegalArgumentException for a name that is not a
    // constant; the caller's transaction then rolls back the session rows already inserted.
    if (volleyballSection != null && session.durationMinutes != null && session.intensity != null &&
        session.jumpVolume != null && session.swingVolume != null
    ) {
        // The practice receives the approved transcript as its notes and the narrative's creation
        // time as its end time.
        val practice = savePractice(
            focus = focus,
            load = LoadInputs(
                durationMinutes = session.durationMinutes,
                intensity = session.intensity,
                jumpVolume = VolumeBucket.valueOf(session.jumpVolume),
                swingVolume = VolumeBucket.valueOf(session.swingVolume),
            ),
            notes = narrative.approvedTranscript,
            endedAtMillis = narrative.createdAtMillis,
        )
        links += NarrativeRecordLinkEntity(narrative.id, "PRACTICE", practice.id, now)
    }
    val strengthActivities = session.sections
        .filter { it.kind == "STRENGTH" }
        .flatMap { it.activities }
    // With loadMinKg 20.0 and loadMaxKg 20.0 the load is 20.0. With 20.0 and 25.0, or with a null
    // minimum, it is null and the activity is dropped.
    val rehabInputs = strengthActivities.mapNotNull { activity ->
        // Only a single fixed load (min equal to max) can be logged as a rehab set.
        val exactLoad = activity.loadMinKg?.takeIf { it == activity.loadMaxKg }
        // All six conditions must hold. An activity that fails any of them is skipped silently,
        // and the confirmation still goes ahead.
        if (activity.completion == "COMPLETED" && activity.sets != null && activity.reps != null &&
            exactLoad != null && activity.pain != null && activity.effort != null
        ) {
            // Fields that the proposal lacks are given fixed values: no hold time, an empty tempo
            // and side "Both".
            RehabSetInput(
                exerciseName = activity.name,
                weight = exactLoad,
                setCount = activity.sets,
                reps = activity.reps,
                holdSeconds = null,
                tempo = "",
                side = "Both",
                peakPain = activity.pain,
                effort = activity.effort,
                notes = activity.details.orEmpty(),
                loadFocus = focus,
            )
        } else {
            null
        }
    }
    // saveRehabWorkout is called even when no activity qualified. Only a non-null id adds a REHAB
    // link.
    val rehabId = saveRehabWorkout(
        focus = focus,
        tournamentMode = false,
        sets = rehabInputs,
    )
    if (rehabId != null) {
        links += NarrativeRecordLinkEntity(narrative.id, "REHAB", rehabId, now)
    }
    // Considerations are stamped with now rather than the narrative's creation time, and they get
    // no record link.
    if (proposal.nextSessionConsiderations.isNotEmpty()) {
        narrativeDao.insertNextSessionConsiderations(
            proposal.nextSessionConsiderations.map { consideration ->
                NextSessionConsiderationEntity(
                    sourceNarrativeLogId = narrative.id,
                    text = consideration.text,
                    targetFocus = consideration.targetFocus,
                    targetSessionKind = consideration.targetSessionKind,
                    createdAtMillis = now,
                )
            },
        )
    }
    // Links are inserted last, after every record above has been created, so each one points at an
    // id that already exists.
    narrativeDao.insertRecordLinks(links)
    // copy keeps the draft's identity and untouched fields. The proposal JSON and categories are
    // overwritten with what was confirmed, and any earlier validation errors are cleared.
    narrativeDao.upsertExtractionDraft(
        existing.copy(
            proposedJson = proposal.toJson(),
            categoryCsv = proposal.categories.joinToString(","),
            status = "CONFIRMED",
            validationErrors = null,
            updatedAtMillis = now,
        ),
    )
    narrativeDao.updateExtractionStatus(narrative.id, "CONFIRMED", now)
    // Only the session is summarised, even when symptoms, a practice or a rehab workout were also
    // created; those are reachable through the record links.
    return NarrativeConfirmationResult(
        listOf(CreatedRecordSummary("WORKOUT_SESSION", session.title, sessionId)),
    )
}
