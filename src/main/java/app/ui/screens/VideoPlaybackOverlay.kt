/*
 * Shows a fullscreen dark overlay that plays a URL in an embedded VideoView, closes on a tap
 * through onClose, and stops the player when the composable leaves composition. The view created
 * inside the factory is kept in remembered state so the dispose step can reach it.
 */
package app.ui.screens

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Fullscreen video playback overlay: black background + AndroidView(VideoView) + close button in top-right.
 */
@Composable
fun VideoPlaybackOverlay(url: String, onClose: () -> Unit) {
    // Remembered so it survives recomposition; it stays null until the factory has created the
    // view.
    val vvRef = remember { mutableStateOf<VideoView?>(null) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.95f)),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        // The factory runs once per view; with an empty update block a changed url does not reload
        // the player.
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    setVideoURI(Uri.parse(url))
                    // Playback starts automatically once the media is prepared.
                    setOnPreparedListener { it.start() }
                    vvRef.value = this
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClose),
            update = {}
        )
        // Close button in top-right corner
        Box(
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.TopEnd)
                .padding(8.dp)
                .size(40.dp)
                .background(Color.Black.copy(alpha = 0.4f), CircleShape)
                .clickable(onClick = onClose),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            Icon(
                Icons.Filled.Close,
                contentDescription = "关闭",
                modifier = Modifier.size(22.dp),
                tint = Color.White
            )
        }
    }
    // Release resources on close
    androidx.compose.runtime.DisposableEffect(Unit) {
        onDispose {
            // The safe call skips cleanup if no view was created; clearing the URI follows
            // stopping playback.
            vvRef.value?.apply { stopPlayback(); setVideoURI(null); }
        }
    }
}
