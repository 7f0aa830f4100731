/*
 * Limits joint selection to exactly two choices, Knee and Shoulder.
 */
package com.fentato.ui

enum class JointType {
    Knee,
    Shoulder
}
