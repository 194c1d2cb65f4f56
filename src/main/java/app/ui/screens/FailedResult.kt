/*
 * Represents a failed operation that carries its error message as plain text.
 */
package app.ui.screens

data class Failed(val error: String) : OperationResult()
