/*
 * Renders the body of a tab host, picking one screen per tab inside a padded column and wiring
 * each screen's callbacks. Screens read the current value of the shared UI state, and their
 * callbacks either call the view model or write the shared sheet and tab states owned by the
 * caller. Opening the log sheet always sets activeLogType before showLogSheet, so the sheet
 * already has a log type when it becomes visible. Bound view model references are remembered,
 * while inline lambdas are rebuilt on each recomposition.
 */
package com.fentato.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fentato.FentaToApp

/**
 * Body of the animated tab host: renders the screen for the selected tab and
 * routes its callbacks to the view model and the shared sheet/tab state.
 */
internal class FentaToAppTabContent(
    private val viewModel: FentaToViewModel,
    private val state: State<FentaToUiState>,
    private val context: Context,
    private val activeLogType: MutableState<LogType?>,
    private val showLogSheet: MutableState<Boolean>,
    private val selectedTab: MutableState<Tab>,
    private val rehabDraft: State<RehabWorkoutDraft>,
) {
    /**
     * Declared as an operator so a caller can invoke an instance like a function, passing the
     * animation scope and the tab to draw. Reading state.value and rehabDraft.value during
     * composition makes this body recompose whenever either state changes.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetTab: Tab,
    ) {
        // The padding is 16dp on every side, and any nodes the chosen screen emits directly into
        // this column are spaced 24dp apart and aligned to the start edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The screen is chosen from the targetTab argument, never from selectedTab, which this
            // class only writes to.
            when (targetTab) {
                // Picking a log action stores the chosen type and then opens the sheet. Opening
                // history works only by switching the selected tab.
                Tab.Home -> HomeScreen(
                    state = state.value,
                    onLogAction = { logType ->
                        activeLogType.value = logType
                        showLogSheet.value = true
                    },
                    onOpenHistory = { selectedTab.value = Tab.History },
                )

                // A bound reference like viewModel::saveFunctionalTest is a new object on each
                // evaluation. Remembering it keyed on viewModel keeps one instance until the view
                // model changes, so the screen gets an equal callback across recompositions.
                // Retry now asks cloud sync to run again.
                Tab.Insights -> InsightsScreen(
                    state = state.value,
                    onRetryNow = remember(context) {
                        // The cast throws if the application object is not a FentaToApp. Keying
                        // remember on context builds this object once per context rather than on
                        // every recomposition.
                        RetrySyncRef((context.applicationContext as FentaToApp).container.syncCoordinator)
                    },
                    onSaveFunctionalTest = remember(viewModel) { viewModel::saveFunctionalTest },
                )

                // Editing a workout first loads the session's sets into the rehab draft through
                // the view model, then opens the sheet as a Rehab log. The practice edit reads
                // state.value.focus when the callback runs, not when it was composed, so it uses
                // the focus current at save time. Narrative retry also passes the context, while
                // save and confirm forward the id and proposed JSON unchanged.
                Tab.History -> ActivityHistoryScreen(
                    state = state.value,
                    onEditWorkout = { sessionId, sets ->
                        viewModel.editRehabWorkoutDraft(sessionId, sets)
                        activeLogType.value = LogType.Rehab
                        showLogSheet.value = true
                    },
                    onEditPractice = { session, durationMinutes, intensity, jumps, swings, notes ->
                        viewModel.updatePracticeSession(
                            state.value.focus,
                            session,
                            durationMinutes,
                            intensity,
                            jumps,
                            swings,
                            notes,
                        )
                    },
                    onEditReadinessCheck = remember(viewModel) { viewModel::updateReadinessCheck },
                    onExportAnalysis = remember(viewModel) { viewModel::prepareNarrativeExport },
                    onRetryNarrativeExtraction = { narrativeId ->
                        viewModel.retryNarrativeExtraction(context, narrativeId)
                    },
                    onSaveNarrativeExtraction = { narrativeId, proposedJson ->
                        viewModel.updateNarrativeExtraction(narrativeId, proposedJson)
                    },
                    onConfirmNarrativeExtraction = { narrativeId, proposedJson ->
                        viewModel.confirmNarrativeExtraction(narrativeId, proposedJson)
                    },
                    onDiscardNarrativeExtraction = remember(viewModel) { viewModel::skipNarrativeExtraction },
                    onDeleteEntry = remember(viewModel) { viewModel::deleteEntry },
                )

                // The library screen edits the draft held in rehabDraft. Ending a workout passes
                // the current focus, the draft's sets, the progression flag and the whole draft to
                // the view model. Starting a workout or a program fills the draft through the view
                // model first and then opens the Rehab sheet. Each save callback hands its onSaved
                // continuation straight to the view model.
                Tab.Library -> LibraryScreen(
                    state = state.value,
                    draft = rehabDraft.value,
                    onDraftChange = remember(viewModel) { viewModel::updateRehabDraft },
                    onEndWorkout = { draft, progressProgram ->
                        viewModel.saveRehabWorkout(context, state.value.focus, draft.sets, progressProgram, draft)
                    },
                    onCancelWorkout = remember(viewModel) { viewModel::cancelRehabWorkout },
                    onSeedStarterLibrary = remember(viewModel) { viewModel::seedStarterLibrary },
                    onSaveExercise = { draft, onSaved ->
                        viewModel.saveLibraryExercise(draft, onSaved)
                    },
                    onSaveWorkout = { draft, onSaved ->
                        viewModel.saveLibraryWorkout(draft, onSaved)
                    },
                    onSaveProgram = { draft, onSaved ->
                        viewModel.saveLibraryProgram(draft, onSaved)
                    },
                    onStartWorkout = { workout ->
                        viewModel.importLibraryWorkout(workout)
                        activeLogType.value = LogType.Rehab
                        showLogSheet.value = true
                    },
                    onStartProgram = { program ->
                        viewModel.startLibraryProgram(program)
                        activeLogType.value = LogType.Rehab
                        showLogSheet.value = true
                    },
                    onDeleteExercise = remember(viewModel) { viewModel::deleteLibraryExercise },
                    onDeleteWorkout = remember(viewModel) { viewModel::deleteLibraryWorkout },
                    onDeleteProgram = remember(viewModel) { viewModel::deleteLibraryProgram },
                )
            }
        }
    }
}
