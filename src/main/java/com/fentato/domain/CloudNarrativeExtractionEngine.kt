/*
 * Implements narrative extraction by sending the approved transcript to the cloud client and
 * parsing its JSON reply, with that transcript also passed to the parser.
 */
package com.fentato.domain

class CloudNarrativeExtractionEngine(
    private val client: CloudAiClient,
) : NarrativeExtractionEngine {

    override val modelId = "groq/openai-gpt-oss-20b"
    override val modelVersion = "strict-json-schema-v2"

    override suspend fun extract(approvedTranscript: String): NarrativeExtractionProposal =
        NarrativeExtractionProposal.fromJson(client.extract(approvedTranscript), approvedTranscript)
}
