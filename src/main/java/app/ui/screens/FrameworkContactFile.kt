/*
 * Serializable contact record in which every field has a default, so entries with missing keys
 * still decode.
 */
package app.ui.screens

import kotlinx.serialization.Serializable

@Serializable
data class FrameworkContactFile(
    val name: String = "",
    val address: String = "",
    val remark: String = "",
    val frameworkType: String = "soltevel"
)
