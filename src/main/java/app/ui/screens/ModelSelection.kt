package app.ui.screens

/** The provider and model a model picker shows as chosen. */
data class ModelSelection(val provider: ApiProvider, val model: String)
