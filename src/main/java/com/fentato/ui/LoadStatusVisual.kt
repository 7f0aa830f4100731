package com.fentato.ui

import androidx.compose.ui.graphics.Color

/**
 * Holds the colour, short badge and longer message for one load level.
 */
data class LoadStatusVisual(
    val statusColor: Color,
    val badge: String,
    val message: String,
)
