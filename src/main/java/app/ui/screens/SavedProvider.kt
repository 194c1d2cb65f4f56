package app.ui.screens

/**
 * Groups a provider preset with its API key, endpoint, model and balance strings.
 */
data class SavedProvider(
    val preset: ApiProvider,
    val apiKey: String,
    val endpoint: String,
    val model: String,
    val balance: String
)
