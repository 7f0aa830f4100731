/*
 * Turns an approved transcript into an extraction proposal and exposes the model's id and version.
 */
package com.fentato.domain

interface NarrativeExtractionEngine {
    val modelId: String
    val modelVersion: String
    suspend fun extract(approvedTranscript: String): NarrativeExtractionProposal
}
