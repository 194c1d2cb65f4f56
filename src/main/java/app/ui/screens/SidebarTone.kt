package app.ui.screens

import androidx.compose.ui.graphics.Color
import app.strings.StringResources
import app.theme.ThemeColors2

/** The state of a sidebar row, with the colour of its dot and label. */
enum class SidebarTone(val color: Color) {
    OK(ThemeColors2.success),
    WARN(ThemeColors2.warning),
    ERROR(ThemeColors2.error),
}

/** The label a sidebar row shows for its tone. */
object SidebarLabelResolver {
    fun resolve(tone: SidebarTone, strings: StringResources): String = when (tone) {
        SidebarTone.OK -> strings.online
        SidebarTone.WARN -> strings.notConfigured
        SidebarTone.ERROR -> strings.offline
    }
}
