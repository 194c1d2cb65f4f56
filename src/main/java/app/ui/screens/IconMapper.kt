/*
 * Maps the names plugins give their buttons to Material icons, and trims message text for copy and
 * share. iconFor normalises the name before matching it against a fixed set of synonyms.
 * clipboardText and shareText both return the trimmed text.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.Translate
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons for the names plugins give their buttons (material names, any case, '-' or '_'); unknown names get the plugin icon. */
object IconMapper {
    /**
     * The name is lowercased and '-' becomes '_'. "Camera-Alt" becomes "camera_alt" and maps to
     * CameraAlt, while "PlayArrow" becomes "playarrow", matches nothing and gets Extension. Spaces
     * are not replaced, so "play arrow" also falls to the default. Several synonyms share one
     * icon, such as "terminal" for Code and "globe" for Language.
     */
    fun iconFor(name: String): ImageVector = when (name.lowercase().replace('-', '_')) {
        "build", "tool", "tools" -> Icons.Outlined.Build
        "camera", "camera_alt" -> Icons.Outlined.CameraAlt
        "cloud" -> Icons.Outlined.Cloud
        "code", "terminal" -> Icons.Outlined.Code
        "description", "doc", "document", "file" -> Icons.Outlined.Description
        "home" -> Icons.Outlined.Home
        "image", "photo" -> Icons.Outlined.Image
        "info" -> Icons.Outlined.Info
        "language", "web", "globe" -> Icons.Outlined.Language
        "mic", "voice" -> Icons.Outlined.Mic
        "notifications", "bell" -> Icons.Outlined.Notifications
        "play", "play_arrow", "run" -> Icons.Outlined.PlayArrow
        "refresh", "sync" -> Icons.Outlined.Refresh
        "search" -> Icons.Outlined.Search
        "settings" -> Icons.Outlined.Settings
        "share" -> Icons.Outlined.Share
        "star" -> Icons.Outlined.Star
        "translate" -> Icons.Outlined.Translate
        else -> Icons.Filled.Extension
    }

    /** The text a copy action puts on the clipboard: the message without its surrounding blank space. */
    @JvmStatic fun clipboardText(text: String): String = text.trim()

    /** The text a share action sends: the message without its surrounding blank space. */
    @JvmStatic fun shareText(text: String): String = text.trim()
}
