/*
 * Builds a fixed dark palette, type scale and corner shapes and hands them to MaterialTheme
 * through FentaToTheme. Raw colors feed a set of aliases, the aliases feed the color scheme, and
 * composables wrapped in FentaToTheme read all three through MaterialTheme.
 */
package com.fentato.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Base palette as ARGB hex with full alpha; the other values in this file are built from these.
 */
val Primary = Color(0xFF589E78)
val Surface = Color(0xFF131315)
val SurfaceContainer = Color(0xFF1B1B1D)
val SurfaceBright = Color(0xFF39393B)
val OnSurface = Color(0xFFFFFFFF)
val OnSurfaceVariant = Color(0xFFA1A1A1)
val Error = Color(0xFFF28B82)

/**
 * The aliases share values with the base colors, so GoodGreen, ElectricLime and Primary are one
 * color; WarningYellow is the only new color and has no role in the scheme below.
 */
val ElectricLime = Primary
val DeepCharcoal = Surface
val Panel = SurfaceContainer
val WarningYellow = Color(0xFFF59E0B)
val AlertRed = Error
val GoodGreen = ElectricLime

/**
 * Roles not named here keep darkColorScheme's defaults.
 */
private val AppColorScheme = darkColorScheme(
    primary = GoodGreen,
    onPrimary = DeepCharcoal,
    background = DeepCharcoal,
    onBackground = OnSurface,
    surface = Panel,
    onSurface = OnSurface,
    error = AlertRed,
)

/**
 * Letter spacing is scaled to font size: -0.64sp is 2% of 32sp and 0.24sp is 2% of 12sp. Styles
 * not listed keep Material defaults.
 */
private val AppTypography = Typography(
    headlineLarge = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, letterSpacing = (-0.64).sp, lineHeight = 40.sp),
    headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, letterSpacing = (-0.24).sp, lineHeight = 32.sp),
    titleMedium = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = 24.sp),
    bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 24.sp),
    labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, letterSpacing = 0.24.sp, lineHeight = 16.sp),
)

private val AppShapes = Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(6.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(12.dp),
    extraLarge = RoundedCornerShape(16.dp),
)

@Composable
fun FentaToTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = AppColorScheme,
        typography = AppTypography,
        shapes = AppShapes,
        content = content
    )
}
