/*
 * Checks that NarrativeExtractionProposal.fromJson turns model JSON into a validated proposal and
 * fills in derived values. It then checks that toJson round-trips and that NarrativeReviewState
 * summarises the proposal for review. The second test checks that broken rules raise
 * IllegalArgumentException with the message the user sees.
 */
package com.fentato.domain

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NarrativeExtractionProposalTest {
    /**
     * The input has no categories or schema version and a placeholder title. fromJson is expected
     * to supply all three.
     */
    private val json = """
        {"session": {"title": "whatever", "durationMinutes": 60, "intensity": 7, "jumpVolume": "High",
          "sections": [{"kind": "STRENGTH", "label": "Gym", "activities": [
            {"id": "a1", "name": "Split squat", "sets": 3, "reps": 8, "loadMinKg": 20, "loadMaxKg": 20, "pain": 2}]}]},
         "symptoms": [{"bodyRegion": "Knee", "side": "Left", "severity": 3}],
         "nextSessionConsiderations": [{"text": "Less jumping", "targetFocus": "KNEE", "targetSessionKind": "VOLLEYBALL"}]}
    """.trimIndent()

    @Test
    fun parsesValidatesAndWritesBack() {
        // The second argument is the transcript that the proposal is tied to.
        val proposal = NarrativeExtractionProposal.fromJson(json, "I did split squats")
        // Categories and schema version are derived, and the session title is replaced, regardless
        // of the input's title.
        assertEquals(listOf("Workout"), proposal.categories)
        assertEquals(2, proposal.schemaVersion)
        assertEquals("Rehab and joint response", proposal.session!!.title)
        assertEquals(20.0, proposal.session!!.sections[0].activities[0].loadMinKg!!, 0.0)

        val written = JSONObject(proposal.toJson())
        // Fields missing from the input are written back as explicit JSON nulls, both at the top
        // level and inside nested activities.
        assertTrue(written.isNull("practice"))
        assertTrue(written.getJSONObject("session").getJSONArray("sections").getJSONObject(0)
            .getJSONArray("activities").getJSONObject(0).isNull("effort"))
        // Parsing the written JSON with the same transcript gives an equal proposal.
        assertEquals(proposal, NarrativeExtractionProposal.fromJson(proposal.toJson(), "I did split squats"))

        val review = NarrativeReviewState.from(proposal)
        assertEquals(listOf("Workout session · 1 section"), review.detectedRecords)
        assertTrue(review.canConfirm)
        // effort is the only optional field left empty, so it is the only one offered for filling
        // in.
        assertEquals(listOf("effort"), review.optionalFields.map { it.field })
    }

    @Test
    fun rejectsBrokenRulesWithTheirMessage() {
        fun error(broken: String) = assertThrows(IllegalArgumentException::class.java) {
            NarrativeExtractionProposal.fromJson(broken, "t")
        }.message
        // Intensity must lie in 1..10, so 11 is refused.
        assertEquals("session intensity must be between 1 and 10.", error(json.replace("\"intensity\": 7", "\"intensity\": 11")))
        assertEquals("Invalid symptom side.", error(json.replace("\"Left\"", "\"Up\"")))
        // An unknown category is refused before any other part is checked.
        assertEquals("Extraction contains invalid categories.", error("""{"categories": ["Gym"]}"""))
    }
}
