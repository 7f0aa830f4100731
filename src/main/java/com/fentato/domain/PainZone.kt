/*
 * Four pain bands, each labelled with its score range between 0 and 10.
 */
package com.fentato.domain

enum class PainZone(val label: String) {
    Calm("0-2"),
    Acceptable("3-5"),
    High("6-7"),
    Stop("8-10"),
}
