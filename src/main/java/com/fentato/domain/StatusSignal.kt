/*
 * Status signals that carry a reason and a weight: Red 3, Orange 2, Yellow 1.
 */
package com.fentato.domain

internal sealed class StatusSignal(
    val weight: Int,
    val reason: String,
) {
    class Red(reason: String) : StatusSignal(3, reason)
    class Orange(reason: String) : StatusSignal(2, reason)
    class Yellow(reason: String) : StatusSignal(1, reason)
}
