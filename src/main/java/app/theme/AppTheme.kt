package app.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private fun argb(value: Long): Long = Color(value).value.toLong()

/** The light palette. */
val LightThemeColors = ThemeColors(
    argb(0xFF2F6FED), argb(0xFFFFFFFF), argb(0xFFDCE6FD), argb(0xFF0A2A66),
    argb(0xFFFFFFFF), argb(0xFF1C1C1E), argb(0xFF6B6F76), argb(0xFFF2F3F5),
    argb(0xFFF7F8FA), argb(0xFFE9EBEF), argb(0xFFE0E2E6)
)

/** The dark palette. */
val DarkThemeColors = ThemeColors(
    argb(0xFF6E9BFF), argb(0xFF0A1A3D), argb(0xFF1F3366), argb(0xFFDCE6FD),
    argb(0xFF1B1C1F), argb(0xFFECEDEF), argb(0xFF9BA0A8), argb(0xFF2A2C31),
    argb(0xFF232529), argb(0xFF303338), argb(0xFF3A3D43)
)

/** The palette of the nearest [AppTheme]; light outside of one. */
val LocalThemeColors = staticCompositionLocalOf { LightThemeColors }

internal fun color(packed: Long): Color = Color(packed.toULong())

val ThemeColors.titleColor: Color get() = color(textPrimary)

val ThemeColors.subtitleColor: Color get() = color(textSecondary)

/** True while the dark palette is in force. */
@Composable
@ReadOnlyComposable
fun isDarkTheme(): Boolean = LocalThemeColors.current === DarkThemeColors

/**
 * Puts the light or dark palette in force for [content], both as [LocalThemeColors] and as the
 * Material colour scheme, over the palette's background.
 */
@Composable
fun AppTheme(darkMode: Boolean, content: @Composable () -> Unit) {
    val p = if (darkMode) DarkThemeColors else LightThemeColors
    val scheme = if (darkMode) {
        darkColorScheme(
            primary = color(p.primary), onPrimary = color(p.onPrimary),
            primaryContainer = color(p.primaryContainer), onPrimaryContainer = color(p.onPrimaryContainer),
            background = color(p.surface), onBackground = color(p.textPrimary),
            surface = color(p.surface), onSurface = color(p.textPrimary),
            surfaceVariant = color(p.surfaceVariant), onSurfaceVariant = color(p.textSecondary),
            surfaceContainer = color(p.container), surfaceContainerHigh = color(p.containerHigh),
            outline = color(p.textSecondary), outlineVariant = color(p.border)
        )
    } else {
        lightColorScheme(
            primary = color(p.primary), onPrimary = color(p.onPrimary),
            primaryContainer = color(p.primaryContainer), onPrimaryContainer = color(p.onPrimaryContainer),
            background = color(p.surface), onBackground = color(p.textPrimary),
            surface = color(p.surface), onSurface = color(p.textPrimary),
            surfaceVariant = color(p.surfaceVariant), onSurfaceVariant = color(p.textSecondary),
            surfaceContainer = color(p.container), surfaceContainerHigh = color(p.containerHigh),
            outline = color(p.textSecondary), outlineVariant = color(p.border)
        )
    }
    CompositionLocalProvider(LocalThemeColors provides p) {
        MaterialTheme(colorScheme = scheme) {
            Surface(Modifier.fillMaxSize(), color = scheme.background, content = content)
        }
    }
}

/** The text of a packed colour, as Color prints it. */
fun colorString(packed: Long): String = color(packed).toString()
