/*
 * Holds a structured proposal extracted from a narrative transcript and converts it to and from
 * JSON. fromJson parses the root object, derives the categories, builds each record list from
 * optional arrays, replaces the session title with canonicalNarrativeTitle of the built proposal,
 * then returns the result of validated(). toJson writes the same keys and recomputes the title
 * again. approvedTranscript is never serialized, so fromJson takes it as a separate argument.
 */
package com.fentato.domain

import org.json.JSONArray
import org.json.JSONObject

data class NarrativeExtractionProposal(
  val categories: List<String>,
  val schemaVersion: Int = 1,
  val session: ExtractedWorkoutSession? = null,
  val practice: ExtractedPractice? = null,
  val symptoms: List<ExtractedSymptom> = emptyList(),
  val exercises: List<ExtractedExercise> = emptyList(),
  val functionalTests: List<ExtractedFunctionalTest> = emptyList(),
  val nextSessionConsiderations: List<ExtractedNextSessionConsideration> = emptyList(),
  val unstructuredNotes: String? = null,
  val approvedTranscript: String,
) {
  fun toJson(): String = JSONObject().apply {
    put("schemaVersion", schemaVersion)
    put("categories", JSONArray(categories))
    // The title is recomputed from the whole proposal at write time, so a title edited on the
    // stored session does not reach the JSON. A missing session is written as JSON null, not left
    // out.
    put("session", session?.let { it.copy(title = canonicalNarrativeTitle(this@NarrativeExtractionProposal)).toJson() } ?: JSONObject.NULL)
    put("practice", practice?.toJson() ?: JSONObject.NULL)
    put("symptoms", JSONArray(symptoms.map { it.toJson() }))
    put("exercises", JSONArray(exercises.map { it.toJson() }))
    put("functionalTests", JSONArray(functionalTests.map { it.toJson() }))
    put("nextSessionConsiderations", JSONArray(nextSessionConsiderations.map { it.toJson() }))
    putNullable("unstructuredNotes", unstructuredNotes)
  }.toString()

  companion object {
    fun fromJson(json: String, approvedTranscript: String): NarrativeExtractionProposal {
      val root = JSONObject(json)
      val extractedSession = root.optJSONObject("session")?.toWorkoutSession()
      // Duplicates are dropped, so ["Workout","Workout"] becomes ["Workout"]. An empty or absent
      // list falls back to ["Workout"] only when a session was parsed.
      val rawCategories = root.optionalArray("categories").strings().distinct().ifEmpty {
        if (extractedSession != null) listOf("Workout") else emptyList()
      }
      // With neither categories nor a session, the list is empty and this throws
      // IllegalArgumentException.
      require(rawCategories.isNotEmpty() && rawCategories.all { it in VALID_CATEGORIES }) {
        "Extraction contains invalid categories."
      }
      // schemaVersion defaults to 2 when a session is present and to 1 otherwise.
      return NarrativeExtractionProposal(
        schemaVersion = root.optInt("schemaVersion", if (extractedSession != null) 2 else 1),
        categories = rawCategories,
        session = extractedSession,
        practice = root.optJSONObject("practice")?.toPractice(),
        symptoms = root.optionalArray("symptoms").objects().map { it.toSymptom() },
        exercises = root.optionalArray("exercises").objects().map { it.toExercise() },
        functionalTests = root.optionalArray("functionalTests").objects().map { it.toFunctionalTest() },
        nextSessionConsiderations = root.optionalArray("nextSessionConsiderations").objects().map { it.toConsideration() },
        unstructuredNotes = root.nullableString("unstructuredNotes"),
        approvedTranscript = approvedTranscript,
      ).let {
        // The title is set after construction because canonicalNarrativeTitle needs the complete
        // proposal.
        it.copy(session = it.session?.copy(title = canonicalNarrativeTitle(it)))
      }.validated()
    }
  }
}
