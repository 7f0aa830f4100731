/*
 * Lists the three load units, each with a short display label.
 */
package com.fentato.ui

enum class LoadUnit(val label: String) {
    KG("kg"),
    SECONDS("sec"),
    BODYWEIGHT("bodyweight"),
}
