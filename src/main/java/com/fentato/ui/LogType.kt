/*
 * Three log kinds; valueOf on any other name throws.
 */
package com.fentato.ui

enum class LogType {
    Readiness,
    Practice,
    Rehab,
}
