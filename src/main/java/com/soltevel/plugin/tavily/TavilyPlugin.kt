package com.soltevel.plugin.tavily

import cfg.TavilyKeyUtils

/** Web search through Tavily; its key is kept by [TavilyKeyUtils]. */
class TavilyPlugin {
    companion object {
        fun isConfigured(): Boolean = TavilyKeyUtils.isConfigured()
    }
}
