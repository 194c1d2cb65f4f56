/*
 * Tree node for a listed skill or command; folders nest their children, and a non-blank
 * docMarkdown makes the panel card clickable.
 */
package app.ui.screens

data class FrameworkItem(
    @JvmField val name: String,
    val category: CommandSource,
    val summary: String = "",
    val docMarkdown: String = "",
    val isWowBlue: Boolean = false,
    val enName: String? = null,
    val children: List<FrameworkItem> = emptyList(),
    val isFolder: Boolean = false,
    val source: String = "",
    val initiallyExpanded: Boolean = false,
)
