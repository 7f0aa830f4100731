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
    // This throws IllegalArgumentException before any row is written when the proposal has no
    // session.
    val session = requireNotNull(proposal.session)
    // A missing or unparseable date (LocalDate.parse expects ISO yyyy-MM-dd) falls back to
    // fallbackDateEpochDay instead of failing, so the session and every symptom below share one
    // date.
    val dateEpochDay = session.sessionDate?.let { value ->
        runCatching { LocalDate.parse(value).toEpochDay() }.getOrDefault(fallbackDateEpochDay)
    } ?: fallbackDateEpochDay
    val sessionId = narrativeDao.insertMixedWorkoutSession(
        MixedWorkoutSessionEntity(
            narrativeId = narrative.id,
            dateEpochDay = dateEpochDay,
            title = session.title,
            durationMinutes = session.durationMinutes,
            intensity = session.intensity,
            jumpVolume = session.jumpVolume,
            swingVolume = session.swingVolume,
            sessionSummary = session.summary,
            overallNotes = session.overallNotes,
            createdAtMillis = narrative.createdAtMillis,
        ),
    )
    // Zero-based indexes keep sections and activities in the order the proposal lists them.
    session.sections.forEachIndexed { sectionIndex, section ->
        val sectionId = narrativeDao.insertMixedWorkoutSection(
            MixedWorkoutSectionEntity(
                sessionId = sessionId,
                sectionIndex = sectionIndex,
                kind = section.kind,
                label = section.label,
                notes = section.notes,
            ),
        )
        section.activities.forEachIndexed { activityIndex, activity ->
            narrativeDao.insertMixedWorkoutActivity(
                MixedWorkoutActivityEntity(
                    sectionId = sectionId,
                    activityIndex = activityIndex,
                    activityId = activity.id,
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
    // Links are collected here and written in one batch once every linked record has an id.
    val links = mutableListOf(
        NarrativeRecordLinkEntity(narrative.id, "WORKOUT_SESSION", sessionId, now),
    )
    // The loop runs over proposal.symptoms, so a "Symptoms" category with an empty list inserts
    // nothing.
    if ("Symptoms" in proposal.categories || proposal.symptoms.isNotEmpty()) {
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
    val volleyballSection = session.sections.firstOrNull { it.kind == "VOLLEYBALL" }
    // A practice is saved only when there is a VOLLEYBALL section and all four load fields are
    // present. VolumeBucket.valueOf throws IllegalArgumentException for a name that is not a
    // constant, after the session rows are already inserted.
    if (volleyballSection != null && session.durationMinutes != null && session.intensity != null &&
        session.jumpVolume != null && session.swingVolume != null
    ) {
        val practice = savePractice(
            focus = focus,
            inputs = LoadInputs(
                durationMinutes = session.durationMinutes,
                intensity = session.intensity,
                jumpVolume = VolumeBucket.valueOf(session.jumpVolume),
                swingVolume = VolumeBucket.valueOf(session.swingVolume),
            ),
            notes = narrative.approvedTranscript,
            timestamp = narrative.createdAtMillis,
        )
        links += NarrativeRecordLinkEntity(narrative.id, "PRACTICE", practice.id, now)
    }
    val strengthActivities = session.sections
        .filter { it.kind == "STRENGTH" }
        .flatMap { it.activities }
    // Strength activities that miss any required field are dropped, not saved partially. For
    // example, loadMinKg 20 with loadMaxKg 25 yields no set.
    val rehabInputs = strengthActivities.mapNotNull { activity ->
        // Only a single fixed load (min equal to max) can be logged as a rehab set.
        val exactLoad = activity.loadMinKg?.takeIf { it == activity.loadMaxKg }
        if (activity.completion == "COMPLETED" && activity.sets != null && activity.reps != null &&
            exactLoad != null && activity.pain != null && activity.effort != null
        ) {
            RehabSetInput(
                activity.name,
                exactLoad,
                activity.sets,
                activity.reps,
                null,
                "",
                "Both",
                activity.pain,
                activity.effort,
                activity.details.orEmpty(),
                0,
                0,
                null,
                null,
                focus,
            )
        } else {
            null
        }
    }
    // This is called even when rehabInputs is empty, and it is linked only if it returns an id.
    val rehabId = saveRehabWorkout(
        focus = focus,
        skipped = false,
        activities = rehabInputs,
    )
    if (rehabId != null) {
        links += NarrativeRecordLinkEntity(narrative.id, "REHAB", rehabId, now)
    }
    if (proposal.nextSessionConsiderations.isNotEmpty()) {
        narrativeDao.insertNextSessionConsiderations(
            proposal.nextSessionConsiderations.map { consideration ->
                NextSessionConsiderationEntity(
                    narrativeId = narrative.id,
                    text = consideration.text,
                    targetFocus = consideration.targetFocus,
                    targetSessionKind = consideration.targetSessionKind,
                    createdAtMillis = now,
                )
            },
        )
    }
    narrativeDao.insertRecordLinks(links)
    // The draft keeps its existing fields, and only the proposal snapshot, categories and status
    // change.
    narrativeDao.upsertExtractionDraft(
        existing.copy(
            proposalJson = proposal.toJson(),
            categories = proposal.categories.joinToString(","),
            status = "CONFIRMED",
            lastError = null,
            updatedAtMillis = now,
        ),
    )
    narrativeDao.updateExtractionStatus(narrative.id, "CONFIRMED", now)
    // Only the workout session is reported, even when symptoms, a practice or a rehab workout were
    // also created.
    return NarrativeConfirmationResult(
        listOf(CreatedRecordSummary("WORKOUT_SESSION", session.title, sessionId)),
    )
}
