/*
 * Kinds of step a progression recommendation can advise.
 */
package com.fentato.ui

enum class ProgressionAction {
    Increase,
    Repeat,
    Hold,
    Reduce,
}
