/*
 * Draws one markdown code block inside 10dp padding. An optional hint line is drawn at 80% of the
 * base font size, then the code in monospace at 90%, scrolling sideways instead of wrapping. With
 * a 15sp base, the hint is 12sp and the code 13.5sp.
 */
package markdown

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * Body of a code block: the language hint, if any, above the monospace code, which scrolls sideways.
 */
@Composable
fun CodeBlockContent(block: CodeBlock, baseStyle: TextStyle) {
    Column(modifier = Modifier.padding(10.dp)) {
        // An empty hint draws nothing, so no blank line or 4dp gap appears.
        if (block.languageHint.isNotEmpty()) {
            Text(
                text = block.languageHint,
                style = baseStyle.copy(fontSize = baseStyle.fontSize * 0.8f),
                modifier = Modifier.padding(bottom = 4.dp),
            )
        }
        // With wrapping off, each code line stays on one row, and lines wider than the block
        // scroll.
        Text(
            text = block.code,
            style = baseStyle.copy(fontFamily = FontFamily.Monospace, fontSize = baseStyle.fontSize * 0.9f),
            softWrap = false,
            modifier = Modifier.horizontalScroll(rememberScrollState()),
        )
    }
}
