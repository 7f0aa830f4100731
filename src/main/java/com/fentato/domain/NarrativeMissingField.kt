/*
 * Names one missing field by record type, optional index and label.
 */
package com.fentato.domain

data class NarrativeMissingField(
  val recordType: String,
  val recordIndex: Int? = null,
  val field: String,
  val label: String,
)
