/*
 * Drives RecommendationEngine, buildLoadStatus and cautiousOverallStatus with small inputs chosen
 * just on either side of each threshold. The recommend helper defaults latest and average to 100,
 * so the load ratio is 1.0 unless a test changes it. The status helper defaults to a steady 10/10
 * rehab track and a joint check today, so only the court track or pain moves the level.
 */
package com.fentato.domain

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoadAndRecommendationTest {
    private val engine = RecommendationEngine()

    /**
     * The engine's fourth argument is always null in these cases.
     */
    private fun recommend(pain: ReadinessInputs, latest: Int = 100, average: Int? = 100, focus: InjuryFocus = InjuryFocus.Both) =
        engine.recommend(focus, pain, latest, null, average)

    @Test
    fun recommendationReachesEachSeverity() {
        // Knee stair pain 8 alone gives Stop, with SeverePain as the only safeguard reason.
        val stop = recommend(ReadinessInputs(kneeStairPain = 8))
        assertEquals(listOf(RecommendationSeverity.Stop, TrainingAction.ConsultClinician, PainZone.Stop),
            listOf(stop.severity, stop.action, stop.painZone))
        assertEquals(listOf(SafeguardReason.SeverePain), stop.safeguardReasons)
        // Shoulder flexion pain 6 gives Warning.
        assertEquals(RecommendationSeverity.Warning, recommend(ReadinessInputs(shoulderFlexionPain = 6)).severity)
        // Latest 136 against average 100 is a ratio of 1.36, which counts as a spike. The next
        // case, at 135 (1.35) with resting pain 3, stays Clear. Reasons are listed with LoadSpike
        // before PainAboveAcceptable.
        val spike = recommend(ReadinessInputs(restingPain = 4), latest = 136)
        assertEquals(RecommendationSeverity.Monitor, spike.severity)
        assertEquals(listOf(SafeguardReason.LoadSpike, SafeguardReason.PainAboveAcceptable), spike.safeguardReasons)
        assertEquals(RecommendationSeverity.Clear, recommend(ReadinessInputs(restingPain = 3), latest = 135).severity)
        // No average never counts as a spike.
        assertEquals(RecommendationSeverity.Clear, recommend(ReadinessInputs(), latest = 999, average = null).severity)
    }

    @Test
    fun painOutsideTheFocusIsIgnored() {
        // The injury focus filters pain: shoulder pain 9 under Knee focus, and knee pain 9 under
        // Shoulder focus, are both Clear.
        assertEquals(RecommendationSeverity.Clear,
            recommend(ReadinessInputs(shoulderExternalRotationPain = 9), focus = InjuryFocus.Knee).severity)
        assertEquals(RecommendationSeverity.Clear,
            recommend(ReadinessInputs(kneeStairPain = 9), focus = InjuryFocus.Shoulder).severity)
    }

    /**
     * Defaults: rehab 10/10 (ratio 1.0), no recent pain, and a joint check 0 days ago.
     */
    private fun status(court: LoadTrack, rehab: LoadTrack = LoadTrack(10, 10), pain: Int? = null, days: Int? = 0) =
        buildLoadStatus(court, rehab, pain, days)

    @Test
    fun loadStatusReachesEachLevel() {
        // Court 10/10 is a ratio of 1.0. With a joint check today, this gives Green at High
        // confidence.
        val green = status(LoadTrack(10, 10))
        assertEquals(LoadStatusLevel.Green, green.level)
        assertEquals("No large estimated changes", green.title)
        assertEquals(LoadStatusConfidence.High, green.confidence)
        // Court 27/20 = 1.35 gives Yellow, and the reason shows the ratio rounded to 1.4x.
        val yellow = status(LoadTrack(27, 20))
        assertEquals(LoadStatusLevel.Yellow, yellow.level)
        assertEquals(listOf("Estimated court load: 1.4x recent logged baseline"), yellow.reasons)
        // Rehab turns Yellow at 1.25 where court would not.
        assertEquals(LoadStatusLevel.Yellow, status(LoadTrack(10, 10), LoadTrack(25, 20)).level)
        // Pain 6 (weight 2) plus a court rise (weight 1) add up to Orange.
        val orange = status(LoadTrack(27, 20), pain = 6)
        assertEquals(LoadStatusLevel.Orange, orange.level)
        assertEquals("Consider less intensity or volume", orange.courtSuggestion)
        // Court 40/20 = 2.0 reaches Red without any pain.
        assertEquals(LoadStatusLevel.Red, status(LoadTrack(40, 20)).level)
        // Pain 8 alone reaches Red, even with both tracks at 1.0.
        assertEquals(LoadStatusLevel.Red, status(LoadTrack(10, 10), pain = 8).level)
    }

    @Test
    fun confidenceAndNotesFollowTheJointCheck() {
        // A joint check 3 days old lowers confidence to Low and adds a note in place of the usual
        // reasons.
        val stale = status(LoadTrack(10, 10), days = 3)
        assertEquals(LoadStatusConfidence.Low, stale.confidence)
        assertEquals(listOf("No recent joint check; estimate uses load logs only"), stale.reasons)
        // With a zero second value on both tracks and a fresh joint check, confidence is Medium
        // rather than High.
        assertEquals(LoadStatusConfidence.Medium, status(LoadTrack(5, 0), LoadTrack(5, 0)).confidence)
    }

    @Test
    fun baselineNotReadyBuildsBaselineAndIsSkippedWhenCombined() {
        // With baselineReady false, the level is BuildingBaseline, even with a 99/1 court ratio
        // and pain 9. The reasons then hold only the progress text.
        val building = buildLoadStatus(LoadTrack(99, 1), LoadTrack(0, 0), recentPain = 9, daysSinceJointCheck = null,
            baselineReady = false, baselineProgress = "2 of 3 sessions")
        assertEquals(LoadStatusLevel.BuildingBaseline, building.level)
        assertEquals(LoadStatusConfidence.Low, building.confidence)
        assertEquals(listOf("2 of 3 sessions"), building.reasons)
        assertEquals("Record your next rehab session", building.rehabSuggestion)
        val yellow = status(LoadTrack(27, 20))
        val red = status(LoadTrack(40, 20))
        // BuildingBaseline is skipped and the most severe level wins. Of the two Red entries, the
        // earlier 40/20 status is the one returned.
        assertEquals(red, cautiousOverallStatus(listOf(building, yellow, red, status(LoadTrack(50, 20)))))
        // When the only status is BuildingBaseline, that status is returned.
        assertEquals(building, cautiousOverallStatus(listOf(building)))
    }
}
