package com.soltevel.kernel.session

import kotlinx.serialization.Serializable

/** A file sent with a message: its kind (image, audio, video, document), where it is and what it is. */
@Serializable
data class AttachmentData(
    val type: String,
    val path: String,
    val mimeType: String,
    val name: String,
    val size: Long = 0L,
    val durationMs: Long = 0L,
    val format: String = ""
)
