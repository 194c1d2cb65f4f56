/*
 * Turns a Markdown string into a list of Block values and draws them with Compose. MarkdownText
 * parses the content with the shared defaultConfig and walks the top-level nodes. It maps each
 * node to a Heading, Paragraph, CodeBlock, Table2, BulletList, BlockQuote or EmptyContent, and
 * drops nodes that yield nothing. The list is cached with remember and keyed on content alone. The
 * blocks are then laid out in a spaced Column that SelectableArea may wrap, and RenderBlock sends
 * each block to its drawing function.
 */
package markdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.ThemeColors2 as ThemeColors
import kotlin.jvm.internal.Ref
import markdown.RichTextFlattener.collectBlocks
import markdown.RichTextFlattener.collectSpans
import markdown.RichTextFlattener.defaultConfig
import markdown.RichTextFlattener.flattenToText
import markdown.RichTextFlattener.mergeSpans
import markdown.RichTextFlattener.renderNodeText
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HtmlBlock
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.ThematicBreak

/**
 * Renders Markdown content as a column of blocks, vertically scrollable unless [noScroll] is set.
 * With [selectable] the text can be selected and copied, highlighted in [textSelectionColor] when given.
 * Parsing stops after 500 top-level nodes or once the estimated content size exceeds the budget.
 */
@Composable
fun MarkdownText(
    content: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    textColor: Color = ThemeColors.text(),
    linkColor: Color = ThemeColors.accent(),
    codeBackground: Color = ThemeColors.accent(),
    noScroll: Boolean = false,
    tableHeaderColor: Color? = null,
    tableBorderColor: Color? = null,
    selectable: Boolean = false,
    textSelectionColor: Color? = null,
) {
    if (content.isBlank()) return

    // Only content is a key, so changing colors or style redraws the cached blocks without parsing
    // the text again.
    val blocks = remember(content) {
        if (content.isBlank()) return@remember emptyList<Block>()

        val g = defaultConfig
        val root = g.parse(content)
        var totalSize = 0
        val list = arrayListOf<Block>()

        var child: Node? = root.firstChild
        var count = 0
        // The counter counts every top-level node, including nodes that produce no block, such as
        // empty paragraphs.
        while (child != null && count < 500) {
            count++

            val b = when (child) {
                is org.commonmark.node.Heading -> {
                    // The heading is stored as a plain string, so inline formatting inside it is
                    // not kept as styled segments.
                    val t = renderNodeText(child)
                    Heading(child.level, t)
                }

                is org.commonmark.node.Paragraph -> {
                    // Inline runs are gathered from an empty starting set, then mergeSpans
                    // combines them; a paragraph that ends up with no segments is dropped.
                    val temp = arrayListOf<MdSegment>()
                    collectSpans(child, temp, setOf())
                    val flattened = mergeSpans(temp)
                    if (flattened.isEmpty()) null else Paragraph(flattened)
                }

                is FencedCodeBlock -> {
                    // Trailing whitespace of the code is removed, and the info string is trimmed
                    // to form the hint. For example, "kotlin " becomes "kotlin", and a missing
                    // info string becomes "".
                    CodeBlock(
                        child.literal.trimEnd(),
                        child.info?.trim() ?: "",
                    )
                }

                is IndentedCodeBlock -> {
                    CodeBlock(child.literal.trimEnd(), "")
                }

                is TableBlock -> {
                    val header = arrayListOf<String>()
                    val rows = arrayListOf<List<String>>()
                    // The empty header and rows lists go to collectBlocks together with the table
                    // node, and Table2 is built from those same lists afterwards.
                    collectBlocks(Ref.BooleanRef(), rows, header, child, false)
                    Table2(header, rows)
                }

                is org.commonmark.node.BulletList -> {
                    val items = arrayListOf<String>()
                    // Walks the item siblings through next until null.
                    var item = child.firstChild
                    while (item != null) {
                        if (item is ListItem)
                            items.add(flattenToText(item))
                        item = item.next
                    }
                    // Only items of type ListItem are kept. An empty list yields no block.
                    if (items.isNotEmpty()) BulletList(items) else null
                }

                is OrderedList -> {
                    // Ordered lists go through the same item loop and also become a BulletList, so
                    // the block itself holds no item numbers.
                    val items = arrayListOf<String>()
                    var item = child.firstChild
                    while (item != null) {
                        if (item is ListItem)
                            items.add(flattenToText(item))
                        item = item.next
                    }
                    if (items.isNotEmpty()) BulletList(items) else null
                }

                is org.commonmark.node.BlockQuote -> {
                    val sb = StringBuilder()
                    var child2 = child.firstChild
                    while (child2 != null) {
                        // Each child is rendered as text, trimmed and followed by a newline. The
                        // final trim drops the last newline, so paragraphs "a" and "b" give
                        // "a\nb".
                        sb.append(renderNodeText(child2).trim())
                        sb.append('\n')
                        child2 = child2.next
                    }
                    BlockQuote(sb.toString().trim())
                }

                is ThematicBreak -> EmptyContent.EMPTY
                is HtmlBlock -> CodeBlock(child.literal.trimEnd(), "html")
                else -> {
                    // Any other node type is reduced to its trimmed text as a single unstyled
                    // segment, and blank text yields no block.
                    val t = renderNodeText(child).trim()
                    if (t.isBlank()) null else Paragraph(listOf(MdSegment(t)))
                }
            }

            child = child.next

            if (b != null) {
                // Rough size estimate of each block; output is truncated once the total exceeds the budget.
                val bsize: Int = when (val bb = b) {
                    is CodeBlock -> bb.code.length + bb.languageHint.length + 32
                    is Table2 -> {
                        // Each header cell and body cell costs its length plus 4. For example, the
                        // header ["Name", "Age"] costs 8 + 7 = 15.
                        var s = 0;s += bb.header.sumOf { it.length + 4 }
                        s += bb.rows.sumOf { it.sumOf { c -> c.length + 4 } };s
                    }

                    is BulletList -> bb.items.sumOf { it.length + 4 }
                    is BlockQuote -> bb.text.length + 8
                    is Heading -> bb.text.length + 16
                    is Paragraph -> {
                        // Each segment costs its length plus 2, so segments "Hello" and "world"
                        // cost 7 + 7 = 14.
                        var s = 0;s += bb.segments.sumOf { it.text.length + 2 };s
                    }

                    else -> 8
                }
                totalSize += bsize
                // The block that pushes the total past 100_000 is not added. A truncation notice
                // paragraph takes its place and parsing stops, so every block before it is still
                // kept.
                if (totalSize > 100_000) {
                    list.add(
                        Paragraph(
                            listOf(
                                MdSegment("…(内容过长，已截断)"),
                            ),
                        ),
                    )
                    break
                }
                list.add(b)
            }
        }
        list
    }

    // With noScroll, the caller's modifier is used unchanged, so any scrolling must come from the
    // parent layout.
    val columnModifier = if (noScroll) modifier else
        modifier.verticalScroll(rememberScrollState())
    // Wrapping the whole Column lets a selection run across block boundaries instead of stopping
    // inside one block.
    SelectableArea(selectable, textSelectionColor) {
    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Blocks are drawn in source order and spaced by Dimens.spacing.
        for (block in blocks) {
            RenderBlock(
                block,
                style,
                linkColor,
                codeBackground,
                textColor,
                tableHeaderColor,
                tableBorderColor
            )
        }
    }
    }
}

/**
 * When selection is off, content is called directly with no container. When it is on, a given
 * color sets the handle and also a background at 40% alpha; otherwise the current selection colors
 * are kept.
 */
@Composable
private fun SelectableArea(selectable: Boolean, selectionColor: Color?, content: @Composable () -> Unit) {
    if (!selectable) return content()
    val colors = selectionColor?.let { TextSelectionColors(handleColor = it, backgroundColor = it.copy(alpha = 0.4f)) }
        ?: LocalTextSelectionColors.current
    CompositionLocalProvider(LocalTextSelectionColors provides colors) {
        SelectionContainer(content = content)
    }
}

/**
 * Chooses the drawing function by block type. Paragraphs and lists receive codeBackground and
 * linkColor, code and tables receive textColor, and EmptyContent draws a 0.5 dp divider in the
 * theme's divider color.
 */
@Composable
private fun RenderBlock(
    block: Block,
    style: TextStyle,
    linkColor: Color,
    codeBackground: Color,
    textColor: Color,
    tableHeaderColor: Color?,
    tableBorderColor: Color?,
) {
    when (block) {
        is Heading -> heading(block, style)
        is Paragraph -> paragraph(block, style, codeBackground, linkColor)
        is CodeBlock -> codeBlock(block, style, textColor)
        is Table2 -> tableText(block, style, textColor, tableHeaderColor, tableBorderColor)
        is BulletList -> bulletList(block, style, codeBackground, linkColor)
        is BlockQuote -> blockQuote(block, style)
        is EmptyContent -> {
            val borderColor = ThemeColors.divider()
            HorizontalDivider(thickness = 0.5.dp, color = borderColor)
        }
    }
}
