/*
 * Draws a full-width Material3 button, 48 dp high with 8 dp corners, in the theme's Primary fill
 * with DeepCharcoal text and a bold label. The caller owns the enabled flag and the click handler,
 * so the button holds no state of its own.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fentato.ui.theme.*

/**
 * Full-width primary action of the editorial screens, such as a log sheet's save.
 */
@Composable
internal fun EditorialPrimaryButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // When enabled is false, Material3 ignores clicks and draws its disabled colours instead of
    // the Primary container given here.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Primary, contentColor = DeepCharcoal),
    ) {
        Text(text, fontWeight = FontWeight.Bold)
    }
}
