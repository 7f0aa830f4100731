/*
 * The app's tabs, each with its on-screen label; Insights is shown as Load.
 */
package com.fentato.ui

enum class Tab(val label: String) {
    Home("Home"),
    Insights("Load"),
    History("History"),
    Library("Library")
}
