/*
 * Renders parsed markdown blocks (paragraphs, headings, bullet lists, block quotes, code blocks
 * and tables) as Compose UI. A paragraph's segments become one AnnotatedString, with one span
 * style per segment and a clickable link annotation where a segment has a link. A bullet list
 * re-parses each item with commonmark and draws it through paragraph. A table first measures every
 * cell with a TextMeasurer to fix each column's width, then draws header and body rows with thin
 * Box dividers inside a bordered container that scrolls horizontally. Colours come from
 * parameters, from ThemeColors, or from defaultBorderColor when tableText gets no border colour.
 */
package markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import links.OpenLinkListener
import org.commonmark.node.Paragraph as ParagraphNode
import app.theme.Shapes
import app.theme.ThemeColors2 as ThemeColors

/**
 * Border colour that tableText uses when its tableBorderColor argument is null.
 */
val defaultBorderColor = Color(0xFF808080)

@Composable
fun paragraph(
    paragraph: Paragraph,
    baseStyle: TextStyle,
    codeColor: Color,
    linkColor: Color,
) {
    val ctx = LocalContext.current
    // Every input is a key, so the string is rebuilt only when one of them changes; ctx is among
    // them because each link listener captures it.
    val annotated = remember(paragraph, ctx, codeColor, linkColor, baseStyle) {
        buildAnnotatedString {
            for (seg in paragraph.segments) {
                // A when takes only its first matching branch, so styles never combine. A segment
                // that is both code and bold gets only the code style, and strikethrough wins over
                // bold or italic. A bold link gets bold with no link colour, though it is still
                // made clickable below.
                val spanStyle = when {
                    // Inline code is drawn at 90% of the base size (16sp becomes 14.4sp), over the
                    // code colour at 12% alpha.
                    seg.code -> SpanStyle(
                        color = codeColor,
                        fontSize = baseStyle.fontSize * 0.9f,
                        fontFamily = FontFamily.Monospace,
                        background = codeColor.copy(0.12f),
                    )
                    seg.bold && seg.italic -> SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                    )
                    seg.strikethrough -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                    seg.bold -> SpanStyle(fontWeight = FontWeight.Bold)
                    seg.italic -> SpanStyle(fontStyle = FontStyle.Italic)
                    seg.link != null -> SpanStyle(
                        color = linkColor,
                        textDecoration = TextDecoration.Underline,
                    )
                    else -> SpanStyle()
                }

                // The start offset is read before the append, so the style and the link cover
                // exactly this segment's range, from start up to the new length.
                val start = length
                append(seg.text)
                addStyle(spanStyle, start, length)

                // Support clickable links
                if (seg.link != null) {
                    // The link string serves both as the annotation tag and as the target handed
                    // to OpenLinkListener.
                    addLink(
                        LinkAnnotation.Clickable(
                            tag = seg.link,
                            linkInteractionListener = OpenLinkListener(ctx, seg.link)
                        ),
                        start, length,
                    )
                }
            }
        }
    }
    // baseStyle applies to the whole text, and the spans added above override it only within their
    // own ranges.
    Text(text = annotated, style = baseStyle)
}

@Composable
fun heading(heading: Heading, baseStyle: TextStyle) {
    // Levels 1 and 2 get their own scale, and every other level gets 1.1. For example, a 16sp base
    // at level 2 gives 19.2sp.
    val scale = when (heading.level) {
        1 -> 1.35f; 2 -> 1.2f; else -> 1.1f
    }
    val headingStyle = baseStyle.copy(
        fontSize = baseStyle.fontSize * scale,
        fontWeight = FontWeight.Bold,
    )
    // Levels 1 and 2 get 6dp of top padding and all deeper levels get 2dp, which puts more space
    // above the larger headings.
    Text(
        text = heading.text,
        style = headingStyle,
        color = ThemeColors.heading,
        modifier = Modifier.Companion.padding(top = if (heading.level <= 2) 6.dp else 2.dp),
    )
}

@Composable
fun bulletList(list: BulletList, baseStyle: TextStyle, codeColor: Color, linkColor: Color) {
    Column(modifier = Modifier.Companion.padding(start = 8.dp)) {
        for (item in list.items) {
            Row(modifier = Modifier.Companion.padding(vertical = 1.dp)) {
                // The bullet and its two trailing spaces sit in their own Text, so the item text
                // starts after them in the Row.
                Text("•  ", style = baseStyle, color = ThemeColors.text)
                // Each item is parsed on its own and only its top-level paragraph nodes become
                // segments. It is then drawn through paragraph, so inline styles and links apply.
                val document = RichTextFlattener.defaultConfig.parse(item)
                // Segments from all of the item's paragraph nodes collect in this one list and
                // become a single Paragraph. This parsing runs in the composition body each time
                // bulletList recomposes.
                val segs = arrayListOf<MdSegment>()
                var node = document.firstChild
                while (node != null) {
                    if (node is ParagraphNode) {
                        RichTextFlattener.collectSpans(node, segs, emptySet())
                    }
                    node = node.next
                }
                val p = Paragraph(RichTextFlattener.mergeSpans(segs))
                paragraph(p, baseStyle, codeColor, linkColor)
            }
        }
    }
}

@Composable
fun blockQuote(quote: BlockQuote, baseStyle: TextStyle) {
    // With height(IntrinsicSize.Min), the row is as tall as the quote text, so fillMaxHeight on
    // the bar stretches the bar to the full height of the quote.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
    ) {
        Box(
            Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(ThemeColors.accent.copy(0.4f))
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text whatever width is left after the 3dp bar and the 8dp spacer,
        // so long quotes wrap instead of overflowing.
        Text(
            text = quote.text,
            style = baseStyle.copy(fontStyle = FontStyle.Italic),
            modifier = Modifier.weight(1f).padding(vertical = 4.dp),
            color = ThemeColors.text,
        )
    }
}

@Composable
fun codeBlock(block: CodeBlock, baseStyle: TextStyle, codeColor: Color) {
    // Here codeColor fills the block's background, whereas paragraph uses it as the colour of
    // inline code text.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Shapes.radius),
        color = codeColor,
    ) {
        CodeBlockContent(block = block, baseStyle = baseStyle)
    }
}

@Composable
fun tableText(
    block: Table2,
    baseStyle: TextStyle,
    linkColor: Color,
    tableTextColor: Color?,
    tableBorderColor: Color?,
) {
    val header = block.header
    val rows = block.rows
    // A table with no header and no rows draws nothing at all.
    if (header.isEmpty() && rows.isEmpty()) return

    val borderColor = tableBorderColor ?: defaultBorderColor
    val textColor = tableTextColor ?: ThemeColors.heading
    val borderWidth = 0.5.dp
    val cornerRadius = 4.dp

    val headerStyle = baseStyle.copy(
        fontSize = baseStyle.fontSize * 0.95f,
        fontWeight = FontWeight.Bold,
    )

    // Body cells are 90% of the base size and header cells are 95% and bold, and the widths are
    // measured with these same styles.
    val cellStyle = baseStyle.copy(fontSize = baseStyle.fontSize * 0.9f)

    // Calculate column widths
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Keyed on block and baseStyle. headerStyle and cellStyle derive only from baseStyle, so they
    // are covered by the key.
    val columnWidths = remember(block, baseStyle) {
        // Each cell is laid out at most 360dp wide. Longer text wraps, so no column grows past
        // that width.
        val maxCellWidth = density.run { 360.dp.roundToPx() }
        val headerWidths: List<Int> = header.map { text ->
            measureTextWidth(textMeasurer, maxCellWidth, text, headerStyle)
        }
        val rowsWidths = rows.map { row ->
            row.map { text -> measureTextWidth(textMeasurer, maxCellWidth, text, cellStyle) }
        }
        // The column count is the larger of the header size and the widest row, so ragged rows
        // still get a width for every index they use. A cell missing from a row or the header
        // counts as 0.
        val columnCount = maxOf(header.size, rows.maxOfOrNull { it.size } ?: 0)
        // Each column takes the widest measured cell in it. For example, header widths [80, 50]
        // and rows [[100], [60, 120, 40]] give 3 columns of 100, 120 and 40 px, which are then
        // converted to dp.
        List(columnCount) { index ->
            val headerWidth = headerWidths.getOrNull(index) ?: 0
            val rowWidth = rowsWidths.maxOfOrNull { it.getOrNull(index) ?: 0 } ?: 0
            val maxWidthPx = maxOf(headerWidth, rowWidth)
            density.run { maxWidthPx.toDp() }
        }
    }

    // Every cell index drawn below is smaller than columnCount, so columnWidths[index] stays in
    // range.
    val columnModifier = remember(columnWidths) { { index: Int -> Modifier.width(columnWidths[index]) } }

    val tableShape = RoundedCornerShape(cornerRadius)
    // horizontalScroll lets the fixed column widths add up to more than the screen width, and the
    // table scrolls sideways instead of squeezing its columns.
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        contentAlignment = Alignment.Companion.TopStart,
    ) {
        // The clip comes after the border, so the row backgrounds stay inside the rounded corners.
        Column(
            modifier = Modifier.Companion
                .border(borderWidth, borderColor, tableShape)
                .clip(tableShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header row
            Row(
                modifier = Modifier.Companion
                    .height(IntrinsicSize.Min)
                    .clip(
                        RoundedCornerShape(
                            topStart = cornerRadius,
                            topEnd = cornerRadius,
                        )
                    )
                    .background(Color.Companion.White.copy(alpha = 0.9f)),
                verticalAlignment = Alignment.Top,
            ) {
                // Only header.size columns are drawn in the header row, even when some body rows
                // are wider. Text with maxLines 2 cuts off longer header cells, in a fixed dark
                // colour on the near-white background.
                header.forEachIndexed { i, cell ->
                    if (i > 0) {
                        // The header Row's IntrinsicSize.Min height lets this 0.5dp divider
                        // stretch with fillMaxHeight to the tallest cell.
                        Box(
                            modifier = Modifier.Companion
                                .width(borderWidth)
                                .fillMaxHeight()
                                .background(borderColor)
                        )
                    }
                    Text(
                        text = cell,
                        modifier = columnModifier(i),
                        style = headerStyle,
                        color = Color(0xFF1D2129),
                        maxLines = 2,
                    )
                }
            }

            // Body rows
            rows.forEachIndexed { rowIndex, row ->
                // Top border for this row
                if (header.isNotEmpty() || rowIndex > 0) {
                    // A horizontal rule goes above each body row, except the first row of a table
                    // with no header, where the outer border already draws that edge.
                    Box(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .height(borderWidth)
                            .background(borderColor)
                    )
                }

                Row(
                    modifier = Modifier.Companion
                        .height(IntrinsicSize.Min)
                        .background(Color.Companion.Transparent),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each row draws only the cells it has, so a short row ends early and leaves
                    // no empty cells after its last one.
                    row.forEachIndexed { colIndex, cell ->
                        if (colIndex > 0) {
                            Box(
                                modifier = Modifier.Companion
                                    .width(borderWidth)
                                    .fillMaxHeight()
                                    .background(borderColor)
                            )
                        }
                        // Body cells have no maxLines, so they wrap to as many lines as their
                        // measured column width needs.
                        Text(
                            text = cell,
                            modifier = columnModifier(colIndex),
                            style = cellStyle,
                            color = textColor,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the plain text with no line limit, no wider than maxWidth, and returns the width in
 * pixels. For wrapped text this is the width of its widest line.
 */
fun measureTextWidth(
    textMeasurer: TextMeasurer,
    maxWidth: Int,
    text: String,
    cellStyle: TextStyle,
) = textMeasurer.measure(
    text = AnnotatedString(text),
    style = cellStyle,
    constraints = Constraints(
        maxWidth = maxWidth,
    )
).size.width
