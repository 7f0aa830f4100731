/*
 * Defines the Room row that names a functional test within a focus.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Uniqueness rests on normalizedName plus focus, so two names that normalize alike cannot share a
 * focus, though one name may appear under several focuses.
 */
@Entity(
    tableName = "functional_test_definitions",
    indices = [Index(value = ["normalizedName", "focus"], unique = true)],
)
data class FunctionalTestDefinitionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val normalizedName: String,
    val focus: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
