/*
 * Shows a full-screen, nearly opaque black overlay that previews the image stored at the given
 * path, or a fixed white message when decoding gives no bitmap. Tapping anywhere on the overlay or
 * on the round close button in the top-right corner calls onDismiss.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

@Composable
fun MediaPreviewContent(path: String, description: String, onDismiss: () -> Unit) {
    // The whole overlay is clickable, and the image has no click handler of its own, so a tap on
    // the image also dismisses.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f))
            .clickable { onDismiss() }, contentAlignment = Alignment.Center) {
            // Keyed on path, so recomposition reuses the decoded bitmap and decoding runs again
            // only when the path changes.
            val bitmap = remember(path) { decodeSampledBitmap(reqSize = 4096, path = path) }
            if (bitmap != null) {
                Image(bitmap = bitmap.asImageBitmap(), contentDescription = description, modifier = Modifier.fillMaxWidth())
            } else {
                Text("\u65e0\u6cd5\u52a0\u8f7d\u56fe\u7247", color = Color.White)
            }

            // Declared after the image, so it is drawn on top of it in the corner.
            Box(
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(40.dp)
                    .background(Color.Black.copy(alpha = 0.4f), CircleShape).clickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.Close, "\u5173\u95ed", tint = Color.White, modifier = Modifier.size(22.dp))
            }
        }
}
