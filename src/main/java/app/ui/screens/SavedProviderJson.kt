/*
 * Serializable saved provider settings; balance defaults to empty, so records without it still
 * decode.
 */
package app.ui.screens

import kotlinx.serialization.Serializable

@Serializable
data class SavedProviderJson(
    val preset: String,
    val apiKey: String,
    val endpoint: String,
    val model: String,
    val balance: String = ""
)
