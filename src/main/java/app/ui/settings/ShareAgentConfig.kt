package app.ui.settings

import android.content.Context
import android.content.Intent
import app.strings.StringResources

/** Opens the system share chooser with the agent's name and its configuration [input]. */
fun shareAgentConfig(context: Context, strings: StringResources, agent: String?, input: String) {
    val text = if (agent.isNullOrBlank()) input else "$agent\n$input"
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(intent, strings.shareTo))
}
