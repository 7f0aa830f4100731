/*
 * Confidence tiers for a load status, from most to least certain.
 */
package com.fentato.domain

enum class LoadStatusConfidence {
    High,
    Medium,
    Low
}
