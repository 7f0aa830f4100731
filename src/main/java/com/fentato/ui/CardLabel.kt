/*
 * Draws the given string in bold, inset by 14 dp of padding on all four sides, with no other
 * styling.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun CardLabel(label: String) {
    Text(label, modifier = Modifier.padding(14.dp), fontWeight = FontWeight.Bold)
}
