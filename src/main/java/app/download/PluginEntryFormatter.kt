package app.download

import com.soltevel.kernel.plugin.Plugin
import com.soltevel.kernel.plugin.PluginExecutor

/** Formats a plugin and its category as one line; [mode] 0 gives the detailed form with the version. */
internal class PluginEntryFormatter(private val executor: PluginExecutor, private val mode: Int) : Function1<Pair<Plugin, PluginCategory>, CharSequence>
{
  override fun invoke(pair: Pair<Plugin, PluginCategory>): CharSequence
  {
    val (plugin, category) = pair
    val catLabel = executor.categoryLabel(category)
    // Any mode other than 0 gives the compact form, with no version and no leading indent.
    return when (mode)
    {
      // The detailed form starts with two spaces.
      0 -> "  $catLabel ${plugin.metadata.id} v${plugin.metadata.version} [$category] — ${plugin.metadata.name}"
      else -> "$catLabel ${plugin.metadata.id} [$category] ${plugin.metadata.name}"
    }
  }
}
