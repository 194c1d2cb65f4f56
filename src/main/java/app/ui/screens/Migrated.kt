/*
 * Wraps an optional SavedProvider, where null means no provider is present.
 */
package app.ui.screens

data class Migrated(val provider: SavedProvider?)
