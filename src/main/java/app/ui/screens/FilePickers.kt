/*
 * Groups the launchers a screen uses for picking an image, a document or a file, plus a camera
 * launcher with the Uri it writes to.
 */
package app.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

data class FilePickers(
    val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    val docPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    val filePicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    val cameraUri: Uri?,
    val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
)
