/*
 * One piece of progression advice; suggested sets default to null and the caution flag to false.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput

data class ProgressionRecommendation(
    val action: ProgressionAction,
    val title: String,
    val detail: String,
    val suggestedSets: List<RehabSetInput>? = null,
    val isCaution: Boolean = false,
)
