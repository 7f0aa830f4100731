package com.fentato.ui

/** Builds the narrative export in [format] and passes the text to [onReady]. */
internal suspend fun FentaToViewModel.loadNarrativeExport(
    format: NarrativeExportFormat,
    onReady: (String) -> Unit,
) {
    val body =
        when (format) {
            NarrativeExportFormat.Json -> repository.exportNarrativesJson()
            NarrativeExportFormat.Csv -> repository.exportNarrativesCsv()
        }
    // onReady runs once with the complete text, never with partial output.
    onReady(body)
}
