/*
 * Serializable contact record with defaults for every field; withRemark returns a copy changing
 * only the remark.
 */
package app.ui.screens

import kotlinx.serialization.Serializable

@Serializable
data class AcpContactFile(
    val name: String = "",
    val address: String = "",
    val frameworkType: String = "soltevel",
    val addedAt: Long = 0L,
    val remark: String = "",
    val notes: String = ""
) {
    fun withRemark(value: String) =
        copy(remark = value)
}
