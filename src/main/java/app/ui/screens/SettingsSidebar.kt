/*
 * Draws a settings navigation column with three fixed entries and reports taps by index through
 * onSelect. The caller owns selectedIndex and passes it back in, so the highlight changes only
 * when the caller recomposes with a new value. The wide flag switches the column between 240 dp
 * and 68 dp. It is also forwarded to every entry, where it narrows the horizontal padding.
 * SidebarItem picks each entry's background and passes title, subtitle, wide and selected on to
 * SidebarItemContent3 for the inner layout.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.Dimens
import app.theme.Shapes
import app.theme.ThemeColors2

@Composable
fun SettingsSidebar(strings: StringResources, selectedIndex: Int, onSelect: (Int) -> Unit, wide: Boolean) {
    Column(
        modifier = Modifier
            .width(if (wide) 240.dp else 68.dp)
            .fillMaxHeight()
            .background(ThemeColors2.sidebarBackground())
            .padding(top = Dimens.sectionPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Indexes 0, 1 and 2 are hard-wired, so the numeric titles and the onSelect values must
        // stay in step with whatever the caller maps those indexes to. This is the only entry that
        // passes a colour, so when selected it shows stateColorDefault.
        SidebarItem(
            title = "01",
            subtitle = strings.agentSettings,
            selected = selectedIndex == 0,
            wide = wide,
            color = if (selectedIndex == 0) ThemeColors2.stateColorDefault() else Color.Transparent,
            onClick = { onSelect(0) }
        )
        // Because Color.Transparent is passed here, a selected entry falls through to
        // stateColorActive in SidebarItem.
        SidebarItem(
            title = "02",
            subtitle = strings.frameworkSettings,
            selected = selectedIndex == 1,
            wide = wide,
            color = Color.Transparent,
            onClick = { onSelect(1) }
        )
        SidebarItem(
            title = "03",
            subtitle = strings.systemSettings,
            selected = selectedIndex == 2,
            wide = wide,
            color = Color.Transparent,
            onClick = { onSelect(2) }
        )
    }
}

/**
 * A non-transparent color is used only when the entry is selected. Otherwise a selected entry gets
 * stateColorActive and an unselected one stays transparent, so an unselected entry never shows its
 * color argument. For example, selected=true with color=Transparent gives stateColorActive.
 */
@Composable
fun SidebarItem(title: String, subtitle: String, selected: Boolean, wide: Boolean, color: Color = Color.Transparent, onClick: () -> Unit) {
    // The same rounded shape is used for the clip and for the Surface. Because the clip comes
    // before clickable, the press indication stays inside the rounded background, and because it
    // comes after padding, the padding is not tappable.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp, horizontal = if (wide) Dimens.itemPadding else 4.dp)
            .clip(RoundedCornerShape(Shapes.itemCornerRadius))
            .clickable { onClick() },
        shape = RoundedCornerShape(Shapes.itemCornerRadius),
        color = if (color != Color.Transparent && selected) color else if (selected) ThemeColors2.stateColorActive() else Color.Transparent,
        content = { SidebarItemContent3(title, subtitle, wide, selected) }
    )
}
