package app.ui.screens

/** The marker type that [EmptyHandler] implements; it has no members. */
interface ActionHandler2
