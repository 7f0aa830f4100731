package com.fentato.data.entity

/**
 * name and normalizedName are separate fields; this class never derives one from the other.
 */
data class FunctionalTestDefinitionEntity(
    val id: Long = 0,
    val name: String,
    val normalizedName: String,
    val focus: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
