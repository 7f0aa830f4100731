/*
 * Wraps the view model's narrative extraction skip as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class SkipNarrativeExtractionRef(private val viewModel: FentaToViewModel) :
    (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.skipNarrativeExtraction(p1)
}
