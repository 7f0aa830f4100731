/*
 * Holds one functional test with a required name, where every rating is optional.
 */
package com.fentato.domain

data class ExtractedFunctionalTest(
    val name: String,
    val pain: Int? = null,
    val stiffness: Int? = null,
    val confidence: Int? = null,
    val movementQuality: Int? = null,
    val notes: String? = null,
)
