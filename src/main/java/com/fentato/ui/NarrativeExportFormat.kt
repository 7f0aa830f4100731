/*
 * Two export formats, each carrying an uppercase label string.
 */
package com.fentato.ui

enum class NarrativeExportFormat(val label: String) {
    Json("JSON"),
    Csv("CSV"),
}
