/*
 * Bundles functional test history rows, symptom logs and practice count history into one
 * FunctionalTestsAndSymptoms value, in argument order.
 */
package com.fentato.ui

import com.fentato.data.dao.FunctionalTestHistoryRow
import com.fentato.data.dao.PracticeCountHistoryRow
import com.fentato.data.entity.SymptomLogEntity

internal fun combineFunctionalTestsAndSymptoms(
    functionalTests: List<FunctionalTestHistoryRow>,
    symptoms: List<SymptomLogEntity>,
    practiceCounts: List<PracticeCountHistoryRow>,
) = FunctionalTestsAndSymptoms(functionalTests, symptoms, practiceCounts)
