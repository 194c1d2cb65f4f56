/*
 * Draws one provider's panel as a header row with a model-selection area below it that can expand.
 * The header shows a status surface, the preset name in the language chosen by the settings state,
 * a badge shown only when this provider is selected, the model id, and an arrow that follows
 * `isExpanded`. This code only reads `isExpanded` and never writes it, so the caller owns the
 * toggling. When the panel is expanded, `ModelSelectionContent` gets the settings state, a
 * `ModelSelection` built from this provider's preset and model, and both callbacks unchanged.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.Theme
import app.theme.ThemeColors2 as ThemeColors

/**
 * Content of a single provider model panel - header + optional expanded content.
 */
@Composable
fun ProviderModelPanelContent(
  provider: SavedProvider,
  model: SettingsState,
  isSelected: Boolean,
  isExpanded: MutableState<Boolean>,
  onModelSelectedWithWarning: SettingsViewModel,
  onModelSelected: (String) -> Unit,
) {
  // The outer Column stacks the header above the animated section, so expanding pushes the
  // selection content in below the header rather than over it.
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Header row
    Row(
      modifier = Modifier.padding(Theme.Dimens.padding),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Status indicator
      Surface(
        shape = RoundedCornerShape(Theme.Shapes.small),
        color = app.theme.ThemeColors2.surfaceColor(),
      ) {
        // The Box has a size and padding but no content, so it only gives the surrounding Surface
        // its size and the Surface's color fills it.
        Box(
          modifier = Modifier
            .size(Theme.Dimens.iconLarge)
            .padding(Theme.Dimens.padding),
        )
      }

      // The spacer separates the status indicator from the text column. The text column takes all
      // leftover width through `weight(1f)`, which keeps the arrow against the end of the row.
      Spacer(modifier = Modifier.width(Theme.Dimens.spacer))

      // Provider info
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // The name and the badge share an inner row, so the badge sits right after the name on the
        // same line.
        Row(
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Start
        ) {
          // A true `useChinese` shows `nameZh` and a false one shows `nameEn`.
          Text(
            text = (if (model.useChinese)
              provider.preset.nameZh else provider.preset.nameEn),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
          )
          // The spacer sits inside the same check as the badge, so unselected names get no
          // trailing gap.
          if (isSelected) {
            Spacer(modifier = Modifier.width(6.dp))
            // The badge background is the primary color at 12% opacity.
            Surface(
              shape = RoundedCornerShape(Theme.Shapes.extraSmall),
              color = app.theme.ThemeColors2.primaryColor().copy(alpha = 0.12f),
            ) {
              // The label's content comes from the settings state passed as `model`, not from
              // `provider`.
              ModelLabel(
                currentChatModel = model,
              )
            }
          }
        }
        // The model id of this provider sits under the name in a smaller style.
        Text(
          text = provider.model,
          style = MaterialTheme.typography.labelSmall,
          color = app.theme.ThemeColors2.onSurface(),
        )
      }

      // Expand/collapse icon
      Icon(
        imageVector = if (isExpanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = app.theme.ThemeColors2.onSurface(),
      )
    }

    // Expanded content - model selection
    AnimatedVisibility(visible = isExpanded.value) {
      // The content animates in and out whenever `isExpanded.value` changes.
      ModelSelectionContent(
        model,
        ModelSelection(provider.preset, provider.model),
        onModelSelectedWithWarning,
        onModelSelected,
      )
    }
  }
}
