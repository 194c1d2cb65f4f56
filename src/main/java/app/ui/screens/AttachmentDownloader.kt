/*
 * Fetches a remote attachment at most once per empty path state, setting loadingState around an
 * IO-dispatched fetch and storing any non-null result in pathState.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.soltevel.kernel.session.AttachmentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AttachmentDownloader(
    attachment: AttachmentData,
    pathState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    context: Context,
) {
    // Skips paths that do not start with "http" and path states that are already filled.
    if (!attachment.path.startsWith("http") || pathState.value.isNotEmpty()) return
    loadingState.value = true
    withContext(Dispatchers.IO) {
        fetchAttachment(context, attachment)
    }?.let { pathState.value = it }
    loadingState.value = false
}
