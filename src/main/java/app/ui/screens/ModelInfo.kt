/*
 * Pairs a model's name with its type as an immutable value.
 */
package app.ui.screens

data class ModelInfo(val name: String, val type: String)
