/*
 * String values stored in a narrative log's sourceType column.
 */
package com.fentato.data.entity

object NarrativeSourceType {
    const val Voice = "VOICE"
    const val Text = "TEXT"
}
