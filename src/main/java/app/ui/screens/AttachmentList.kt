/*
 * Maps an attachment's type string to a filled Material icon for the attachment cards; matching is
 * exact and case-sensitive.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AudioFile
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.VideoFile
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons for the attachment kinds AttachmentData.type names. */
object AttachmentList {
    /**
     * Unknown or empty types, such as "file", fall back to the generic InsertDriveFile icon.
     */
    fun iconForType(type: String): ImageVector = when (type) {
        "image" -> Icons.Filled.Image
        "audio" -> Icons.Filled.AudioFile
        "video" -> Icons.Filled.VideoFile
        "document" -> Icons.Filled.Description
        else -> Icons.Filled.InsertDriveFile
    }
}
