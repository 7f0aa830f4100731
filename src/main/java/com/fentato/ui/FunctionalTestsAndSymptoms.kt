/*
 * Groups functional test history, symptom log entries and practice count history rows into one
 * value, so all three lists can be passed or returned together.
 */
package com.fentato.ui

import com.fentato.data.dao.FunctionalTestHistoryRow
import com.fentato.data.dao.PracticeCountHistoryRow
import com.fentato.data.entity.SymptomLogEntity

internal data class FunctionalTestsAndSymptoms(
    val functionalTests: List<FunctionalTestHistoryRow>,
    val symptoms: List<SymptomLogEntity>,
    val practiceCounts: List<PracticeCountHistoryRow>
)
