package com.fentato.data.entity

/**
 * Data class equality covers every field, including updatedAtMillis.
 */
data class CustomSublevelEntity(
    val sublevelId: String,
    val focus: String,
    val levelNumber: Int,
    val title: String,
    val groupTitle: String,
    val groupOrder: Int,
    val frequency: String,
    val criteria: String,
    val guidance: String,
    val updatedAtMillis: Long,
)
