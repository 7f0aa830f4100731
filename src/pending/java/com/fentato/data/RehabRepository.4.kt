package com.fentato.data

import com.fentato.data.dao.FunctionalTestDao
import com.fentato.data.dao.NarrativeDao
import com.fentato.data.dao.PracticeDao
import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.NarrativeRecordLinkEntity

class RehabRepository(
    private val practiceDao: PracticeDao,
    private val rehabDao: RehabDao,
    private val narrativeDao: NarrativeDao,
    private val functionalTestDao: FunctionalTestDao,
) {

    /**
     * Emits one row per record link rather than per narrative. A narrative linked to three records
     * appears three times, and a narrative with no links is left out.
     */
    suspend fun exportNarrativesCsv(): String {
        // Narratives are looked up by id in memory, so each link needs no query of its own. If ids
        // repeat, the last row wins.
        val rows = narrativeDao.allHistoryOnce().associateBy { it.id }
        val links = narrativeDao.allRecordLinksOnce()
        val builder = StringBuilder()
        // The column order here must match the order of the list built for each row below.
        builder.appendLine("narrative_id,record_type,record_id,source_type,extraction_status,categories,structured_fields_json,approved_transcript")
        links.forEach { link ->
            val narrative = rows[link.narrativeLogId] ?: return@forEach
            // This can be an empty map, for a missing record or an unrecognised type, and is still
            // exported as the JSON column.
            val fields = confirmedRecordFields(link)
            builder.appendLine(
                listOf(
                    link.narrativeLogId.toString(),
                    link.recordType,
                    link.recordId.toString(),
                    narrative.sourceType,
                    narrative.extractionStatus,
                    narrative.categoryCsv.orEmpty(),
                    exportJsonObject(fields),
                    narrative.approvedTranscript,
                ).joinToString(",") { value -> csvEscaped(value) },
            )
        }
        // Every line ends with a newline, so with no links the result is just the header line.
        return builder.toString()
    }

    // Stored fields of the linked record by name; empty when the record is missing or its type is unknown.
    private suspend fun confirmedRecordFields(link: NarrativeRecordLinkEntity): Map<String, Any?> {
        // Matching on the type string is exact and case-sensitive, and any other value falls
        // through to an empty map.
        return when (link.recordType) {
            "SYMPTOM" -> {
                val symptom = narrativeDao.symptomById(link.recordId) ?: return emptyMap()
                // A linked map keeps insertion order, so the fields come out in the order listed.
                linkedMapOf(
                    "dateEpochDay" to symptom.dateEpochDay,
                    "bodyRegion" to symptom.bodyRegion,
                    "side" to symptom.side,
                    "symptomType" to symptom.symptomType,
                    "severity" to symptom.severity,
                    "restPain" to symptom.restPain,
                    "movementPain" to symptom.movementPain,
                    "triggeringMovement" to symptom.triggeringMovement,
                    "trend" to symptom.trend,
                    "notes" to symptom.notes,
                )
            }
            "PRACTICE" -> {
                // Unlike the other types, a missing practice does not return early. Every key is
                // still present with a null value, and the counts can be null on their own.
                val practice = practiceDao.byId(link.recordId)
                val matches = narrativeDao.practiceCountFor(link.recordId)
                linkedMapOf(
                    "dateEpochDay" to practice?.dateEpochDay,
                    "durationMinutes" to practice?.durationMinutes,
                    "intensity" to practice?.intensity,
                    "jumpVolume" to practice?.jumpVolume,
                    "swingVolume" to practice?.swingVolume,
                    "sessionLoad" to practice?.sessionLoad,
                    "spikes" to matches?.spikes,
                    "serves" to matches?.serves,
                    "jumps" to matches?.jumps,
                    "notes" to practice?.notes,
                )
            }
            "WORKOUT_SESSION" -> {
                val workout = narrativeDao.mixedWorkoutSessionWithSectionsById(link.recordId)
                    ?: return emptyMap()
                // Sections and their activities are sorted by position, so the export order does
                // not depend on the order the query returns.
                linkedMapOf(
                    "dateEpochDay" to workout.session.dateEpochDay,
                    "title" to workout.session.title,
                    "durationMinutes" to workout.session.durationMinutes,
                    "intensity" to workout.session.intensity,
                    "summary" to workout.session.summary,
                    "overallNotes" to workout.session.overallNotes,
                    "sections" to workout.sections
                        .sortedBy { it.section.position }
                        .map { sectionWithActivities ->
                            linkedMapOf(
                                "kind" to sectionWithActivities.section.kind,
                                "label" to sectionWithActivities.section.label,
                                "notes" to sectionWithActivities.section.notes,
                                "activities" to sectionWithActivities.activities
                                    .sortedBy { it.position }
                                    .map { activity ->
                                        linkedMapOf(
                                            "name" to activity.name,
                                            "completion" to activity.completion,
                                            "sets" to activity.sets,
                                            "reps" to activity.reps,
                                            "countMin" to activity.countMin,
                                            "countMax" to activity.countMax,
                                            "distanceMeters" to activity.distanceMeters,
                                            "loadMinKg" to activity.loadMinKg,
                                            "loadMaxKg" to activity.loadMaxKg,
                                            "speed" to activity.speed,
                                            "boxHeightCm" to activity.boxHeightCm,
                                            "pain" to activity.pain,
                                            "effort" to activity.effort,
                                            "details" to activity.details,
                                        )
                                    },
                            )
                        },
                )
            }
            "FUNCTIONAL_TEST" -> {
                val result = functionalTestDao.resultById(link.recordId) ?: return emptyMap()
                linkedMapOf(
                    "name" to result.name,
                    "focus" to result.focus,
                    "dateEpochDay" to result.dateEpochDay,
                    "pain" to result.pain,
                    "stiffness" to result.stiffness,
                    "confidence" to result.confidence,
                    "movementQuality" to result.movementQuality,
                    "notes" to result.notes,
                )
            }
            "REHAB" -> {
                // The record id is used as a session id. A session with no sets yields an empty
                // "sets" list, not an empty map.
                val sets = rehabDao.setsForSession(link.recordId)
                linkedMapOf("sets" to sets.map { set ->
                    linkedMapOf(
                        "exerciseName" to set.exerciseName,
                        "weight" to set.weight,
                        "reps" to set.reps,
                        "peakPain" to set.peakPain,
                        "effort" to set.effort,
                        "notes" to set.notes,
                    )
                })
            }
            "TRAINING_OBSERVATION" -> {
                val match = narrativeDao.trainingObservationById(link.recordId) ?: return emptyMap()
                linkedMapOf(
                    "dateEpochDay" to match.dateEpochDay,
                    "durationMinutes" to match.durationMinutes,
                    "intensity" to match.intensity,
                    "spikes" to match.spikes,
                    "serves" to match.serves,
                    "jumps" to match.jumps,
                    "jumpVolume" to match.jumpVolume,
                    "swingVolume" to match.swingVolume,
                    "notes" to match.notes,
                )
            }
            else -> emptyMap()
        }
    }
}
