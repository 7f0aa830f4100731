package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Stores focus edits to sublevel program templates. */
@Entity(tableName = "sublevel_template_overrides")
data class SublevelTemplateOverrideEntity(
    @PrimaryKey val sublevelId: String,
    val focus: String,
    val updatedAtMillis: Long,
)
