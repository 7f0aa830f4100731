/*
 * Builds the real RehabRepository on a given database, taking every DAO from that database and a
 * new RecommendationEngine. By default the extraction engine throws from extract, so a test that
 * reaches narrative extraction without passing its own engine fails with "not used".
 */
package com.fentato.ui

import com.fentato.data.FentaToDatabase
import com.fentato.data.RehabRepository
import com.fentato.domain.NarrativeExtractionEngine
import com.fentato.domain.RecommendationEngine

/** The real repository on [db]; extraction runs only where a test hands in its engine. */
internal fun screenTestRepository(
    db: FentaToDatabase,
    narrativeExtractionEngine: NarrativeExtractionEngine = object : NarrativeExtractionEngine {
        override val modelId = "unused"
        override val modelVersion = "0"
        // Any call fails at once with "not used", so the default engine never returns an
        // extraction result.
        override suspend fun extract(approvedTranscript: String) = error("not used")
    },
) = RehabRepository(
    database = db,
    readinessDao = db.readinessDao(),
    practiceDao = db.practiceDao(),
    rehabDao = db.rehabDao(),
    myWorkoutDao = db.myWorkoutDao(),
    libraryDao = db.libraryDao(),
    activeLibraryProgramDao = db.activeLibraryProgramDao(),
    logDraftDao = db.logDraftDao(),
    narrativeDao = db.narrativeDao(),
    functionalTestDao = db.functionalTestDao(),
    programDao = db.programDao(),
    profileDao = db.profileDao(),
    recommendationEngine = RecommendationEngine(),
    narrativeExtractionEngine = narrativeExtractionEngine,
)
