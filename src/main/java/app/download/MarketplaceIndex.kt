package app.download

/**
 * MarketplaceIndex — the full plugin marketplace catalogue.
 */
data class MarketplaceIndex(
    val marketplace: String = "SolteVel Plugin Marketplace",
    val version: Int = 1,
    val updated: String = "",
    val plugins: List<MarketplaceEntry> = emptyList(),
)
