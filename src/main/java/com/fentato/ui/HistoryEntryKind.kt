package com.fentato.ui

/**
 * The kinds of History entry that can be deleted; deleteEntry sends each to its own delete call.
 */
enum class HistoryEntryKind {
    Practice,
    JointCheck,
    Workout,
    VoiceNote,
}
