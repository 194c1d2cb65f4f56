/*
 * Draws one skill entry as composable content. A header row holds an icon, the name with an
 * optional source badge and pin marker, a one-line summary, pin and delete buttons and an expand
 * arrow, and an animated section below shows while the expanded flag is true. The active flag sets
 * the icon tint and decides whether the badge and the delete button appear. Click actions are
 * remembered per skill value.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import app.strings.StringResources
import app.theme.ThemeColors2 as Colors
import app.theme.Dimens
import app.theme.Shapes

/**
 * Composable content for one skill row. Pin and delete clicks go through the passed state holders.
 * The row reads expandedState but never sets it.
 */
class SkillPoolItemContent2(
    val active: Boolean,
    val skill: SkillItem,
    val pinned: Boolean,
    val callbacks: StringResources,
    val pinnedState: MutableState<Set<String>>,
    val hiddenState: MutableState<String?>,
    val expandedState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // A compiled composable lambda takes the composer and the change flags as its arguments
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * Reading expandedState.value inside this lambda subscribes it to that state, so flipping the
     * flag recomposes both the arrow and the expanded section.
     */
    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Dimens.spacingMd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Outlined.AutoAwesome,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (active) Colors.accent else Colors.muted
                )
                Spacer(modifier = Modifier.width(Dimens.spacingSm))
                // Weight 1 lets this column take the row width left over, which pushes the buttons
                // and the arrow to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = skill.name,
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            color = ThemeColors2.textPrimary()
                        )
                        // Only active skills get the source badge; inactive ones show just the
                        // name and the optional pin marker.
                        if (active) {
                            Spacer(Modifier.width(6.dp))
                            Surface(
                                shape = RoundedCornerShape(Shapes.radiusSmall),
                                color = (if (skill.source == "core") Colors.accent else Colors.muted).copy(alpha = 0.1f)
                            ) {
                                Row(modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)) {
                                    Text(
                                        text = if (skill.source == "core") {
                                            if (callbacks.isChinese) "Core（常驻）" else "Core (built-in)"
                                        } else {
                                            if (callbacks.isChinese) "Custom（自定义）" else "Custom"
                                        },
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Medium,
                                        color = if (skill.source == "core") Colors.accent else Colors.muted
                                    )
                                }
                            }
                        }
                        // This small marker depends only on pinned; the pin button further along
                        // is drawn on every row whatever pinned is.
                        if (pinned) {
                            Spacer(Modifier.width(4.dp))
                            Icon(
                                imageVector = Icons.Outlined.PushPin,
                                contentDescription = callbacks.pin,
                                modifier = Modifier.size(12.dp),
                                tint = Colors.muted
                            )
                        }
                    }
                    // A blank summary leaves out the line entirely, and a long one is cut to a
                    // single line.
                    val description = skill.summary
                    if (!description.isBlank()) {
                        Text(
                            text = description,
                            fontSize = 12.sp,
                            color = ThemeColors2.textSecondary(),
                            maxLines = 1
                        )
                    }
                }
                IconButton(
                    onClick = remember(skill) { SkillToggleAction(skill, pinnedState, 2) },
                    modifier = Modifier.size(28.dp)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.PushPin,
                        contentDescription = callbacks.pin,
                        tint = Colors.muted
                    )
                }
                // The delete button appears only for skills that are not the system's.
                if (!active) {
                    // Remembered with the same skill key as the pin action, but built from
                    // hiddenState and a different tag.
                    IconButton(
                        onClick = remember(skill) { SkillToggleAction(skill, hiddenState, 3) },
                        modifier = Modifier.size(28.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = callbacks.delete,
                            tint = Colors.muted
                        )
                    }
                }
                // Shows ExpandLess while expanded and ExpandMore otherwise; the icon takes no
                // clicks itself.
                Icon(
                    imageVector = if (expandedState.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = ThemeColors2.textSecondary()
                )
            }
            // The expanded section repeats the skill's name, animating in and out each time
            // expandedState flips.
            AnimatedVisibility(visible = expandedState.value) {
                Text(text = skill.name)
            }
        }
    }
}
