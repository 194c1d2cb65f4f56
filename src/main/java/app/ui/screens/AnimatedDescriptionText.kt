/*
 * Shows an item's doc text as small secondary-colored text below a top spacing gap, inside an
 * animated visibility scope.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.ThemeColors2

@Composable
fun AnimatedVisibilityScope.AnimatedDescriptionText(item: SkillItem) {
    // Blank or whitespace-only text renders nothing, so no empty padded gap appears.
    if (!item.docMarkdown.isBlank()) {
        Text(
            text = item.docMarkdown,
            modifier = Modifier.padding(top = Dimens.spacing),
            fontSize = 12.sp,
            lineHeight = 20.sp,
            color = ThemeColors2.textSecondary()
        )
    }
}
