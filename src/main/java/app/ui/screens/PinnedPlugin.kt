package app.ui.screens

/** The market tab's label counts these: the market rows not yet installed (PluginMarketScreen's available list). */
typealias PinnedPlugin = ContentModel
