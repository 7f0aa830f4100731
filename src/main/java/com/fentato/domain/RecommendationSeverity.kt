/*
 * Four advice levels, declared from no concern (Clear) up to Stop.
 */
package com.fentato.domain

enum class RecommendationSeverity {
    Clear,
    Monitor,
    Warning,
    Stop,
}
