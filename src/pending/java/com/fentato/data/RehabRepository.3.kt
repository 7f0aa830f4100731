package com.fentato.data

import androidx.room.withTransaction
import com.fentato.data.dao.NarrativeDao
import com.fentato.data.entity.ExtractionDraftEntity
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.FunctionalTestResultEntity
import com.fentato.data.entity.NarrativeLogEntity
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.NarrativeExtractionProposal
import java.time.LocalDate
import java.util.Locale

class RehabRepository(
    private val database: FentaToDatabase,
    private val narrativeDao: NarrativeDao,
) {
    // Stores every record of a mixed session and links it to the narrative, all in one transaction.
    private suspend fun confirmMixedWorkoutSession(
        narrative: NarrativeLogEntity,
        existing: ExtractionDraftEntity?,
        proposal: NarrativeExtractionProposal,
        focus: InjuryFocus,
        fallbackDateEpochDay: Long,
        now: Long,
    ): NarrativeConfirmationResult = database.withTransaction {
        // A proposal without its own date takes the date the caller supplies.
        val sessionDate = proposal.sessionDateEpochDay ?: fallbackDateEpochDay
        val links = saveProposedRecords(proposal, focus, sessionDate, now).map { (recordType, recordId) ->
            NarrativeRecordLinkEntity(
                narrativeLogId = narrative.id,
                recordType = recordType,
                recordId = recordId,
                createdAtMillis = now,
            )
        }
        // Links are written before the draft is confirmed. Because both happen in the same
        // transaction, any failure rolls back the saved records as well.
        links.forEach { narrativeDao.insertRecordLink(it) }
        narrativeDao.confirmDraft(narrative.id, existing?.id, now)
        // The count equals the number of records saved, one link per record.
        NarrativeConfirmationResult(narrativeId = narrative.id, linkedRecordCount = links.size)
    }

    suspend fun markConsiderationDone(id: Long) {
        narrativeDao.markConsiderationDone(id)
    }

    suspend fun markConsiderationPresented(id: Long) {
        narrativeDao.markConsiderationPresented(id, System.currentTimeMillis())
    }

    suspend fun skipNarrativeExtraction(narrativeId: Long) {
        narrativeDao.updateExtractionStatus(narrativeId, "SKIPPED", System.currentTimeMillis())
    }

    suspend fun saveFunctionalTest(
        focus: InjuryFocus,
        name: String,
        pain: Int?,
        stiffness: Int?,
        confidence: Int?,
        movementQuality: Int?,
        notes: String,
    ): Long {
        val cleanName = name.trim()
        require(cleanName.isNotEmpty()) { "Test name is required." }
        // Null means the score was not recorded. Given scores must fall in 0 to 10 inclusive.
        listOf(pain, stiffness, confidence, movementQuality).forEach { value ->
            require(value == null || value in 0..10) { "Functional test scores must be between 0 and 10." }
        }
        // The lookup key folds case and whitespace runs, so " Single  Leg Hop " becomes "single
        // leg hop". Locale.ROOT keeps lowercasing independent of the device language.
        val normalized = cleanName.lowercase(Locale.ROOT).replace(Regex("\\s+"), " ")
        val now = System.currentTimeMillis()
        return database.withTransaction {
            // Looking up and inserting in one transaction ties the new definition to its first
            // result. An existing definition keeps the spelling it was first saved with.
            val definition = functionalTestDao.findDefinition(normalized, focus.name)?.id
                ?: functionalTestDao.insertDefinition(
                    FunctionalTestDefinitionEntity(
                        name = cleanName,
                        normalizedName = normalized,
                        injuryFocus = focus.name,
                        createdAtMillis = now,
                        updatedAtMillis = now,
                    )
                )
            functionalTestDao.insertResult(
                FunctionalTestResultEntity(
                    testId = definition,
                    sessionDate = LocalDate.now().toEpochDay(),
                    painScore = pain,
                    stiffnessScore = stiffness,
                    confidenceScore = confidence,
                    movementQualityScore = movementQuality,
                    notes = notes.trim(),
                    createdAtMillis = now,
                )
            )
        }
    }

    suspend fun deleteNarrative(narrativeId: Long): Boolean {
        // A narrative that has produced linked records is kept and false is returned. Only
        // unlinked narratives are deleted.
        if (narrativeDao.linkedRecordCount(narrativeId) > 0) return false
        narrativeDao.deleteNarrative(narrativeId)
        return true
    }

    suspend fun exportNarrativesJson(): String {
        val histories = narrativeDao.allHistoryOnce()
        val links = narrativeDao.allRecordLinksOnce()
        // The fields are read once per link, so the same record appears again for each link that
        // points to it.
        val confirmedRecords = links.map { link ->
            link to confirmedRecordFields(link)
        }
        // The JSON is assembled by hand, so every free-text value goes through exportEscaped.
        // Optional fields are left out entirely when null rather than written as null, and
        // proposedJson is exported as an escaped string, not a nested object.
        return "{" +
            "\"schemaVersion\":2," +
            "\"narratives\":[" + histories.joinToString(",") { row ->
                "{" +
                    "\"id\":${row.id}," +
                    "\"approvedTranscript\":\"${row.approvedTranscript.exportEscaped()}\"," +
                    "\"sourceType\":\"${row.sourceType.exportEscaped()}\"" +
                    (row.title?.let { ",\"title\":\"${it.exportEscaped()}\"" } ?: "") +
                    ",\"extractionStatus\":\"${row.extractionStatus.exportEscaped()}\"" +
                    ",\"createdAtMillis\":${row.createdAtMillis},\"updatedAtMillis\":${row.updatedAtMillis}" +
                    (row.modelId?.let { ",\"modelId\":\"${it.exportEscaped()}\"" } ?: "") +
                    (row.modelVersion?.let { ",\"modelVersion\":\"${it.exportEscaped()}\"" } ?: "") +
                    (row.proposedJson?.let { ",\"proposedStructuredJson\":\"${it.exportEscaped()}\"" } ?: "") +
                    (row.validationErrors?.let { ",\"validationErrors\":\"${it.exportEscaped()}\"" } ?: "") +
                "}"
            } + "]," +
            "\"recordLinks\":[" + links.joinToString(",") { link ->
                "{" +
                    "\"narrativeLogId\":${link.narrativeLogId}," +
                    "\"recordType\":\"${link.recordType.exportEscaped()}\"," +
                    "\"recordId\":${link.recordId},\"createdAtMillis\":${link.createdAtMillis}" +
                "}"
            } + "]," +
            "\"confirmedRecords\":[" + confirmedRecords.joinToString(",") { (link, fields) ->
                "{" +
                    "\"narrativeLogId\":${link.narrativeLogId}," +
                    "\"recordType\":\"${link.recordType}\"," +
                    "\"recordId\":${link.recordId}," +
                    "\"fields\":${fields.exportJsonObject()}" +
                "}"
            } + "]" +
        "}"
    }

}
