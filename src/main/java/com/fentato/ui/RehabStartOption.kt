/*
 * Groups a named starting choice with its list of set inputs.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput

data class RehabStartOption(
    val name: String,
    val sets: List<RehabSetInput>,
)
