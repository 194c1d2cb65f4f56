/*
 * Draws a compact statistic tile. StatCard supplies a rounded Surface in the given container
 * colour and hands drawing to StatCardContent. StatCardContent stacks an icon, a large headline
 * and a faded subtitle, all in one tint. StatCard passes its value as the headline and its title
 * as the subtitle, so the number shows large on top with its label below.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import app.theme.Shapes as Corners

@Composable
internal fun StatCardContent(icon: ImageVector, tint: Color, title: String, subtitle: String) {
    Column(
        modifier = Modifier.padding(horizontal = Theme.Dimens.spacing, vertical = Theme.Dimens.cardVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon is decorative; the text carries the meaning.
        Icon(imageVector = icon, contentDescription = null,
            modifier = Modifier.size(18.dp), tint = tint)
        Spacer(Modifier.height(4.dp))
        // maxLines = 1 keeps the headline value on a single line.
        Text(text = title, color = tint, fontSize = 16.sp,
            fontWeight = FontWeight.Bold, maxLines = 1)
        // The subtitle uses the same tint at 70% alpha and may take up to two lines.
        Text(text = subtitle, color = tint.copy(alpha = 0.7f), fontSize = 10.sp, maxLines = 2)
    }
}

@Composable
internal fun StatCard(
    title: String,
    value: String,
    icon: ImageVector,
    containerColor: Color,
    tint: Color,
    modifier: Modifier
) {
    Surface(
        shape = RoundedCornerShape(Corners.card),
        color = containerColor,
        modifier = modifier
    ) {
        // The argument order is swapped on purpose: value fills the title slot and title fills the
        // subtitle slot.
        StatCardContent(icon, tint, value, title)
    }
}
