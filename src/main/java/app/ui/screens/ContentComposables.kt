package app.ui.screens

import androidx.compose.runtime.MutableState

/** Helpers that the message-content actions call. */
object ContentComposables {
    /** The expanded flag a toggle action flips; the state holds a Boolean. */
    @JvmStatic fun isExpanded(state: MutableState<*>): Boolean = state.value as Boolean
}
