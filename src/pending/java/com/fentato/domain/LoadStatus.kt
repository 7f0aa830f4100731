package com.fentato.domain

/**
 * Court and rehab load are kept as separate tracks.
 */
data class LoadStatus(
    val level: LoadStatusLevel,
    val title: String,
    val reasons: List<String>,
    val confidence: LoadStatusConfidence,
    val courtSuggestion: String,
    val rehabSuggestion: String,
    val courtLoad: LoadTrack,
    val rehabLoad: LoadTrack
)
