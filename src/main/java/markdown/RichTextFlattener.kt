/*
 * Converts CommonMark syntax trees into plain strings and styled text segments. A shared parser
 * with the table and strikethrough extensions is built once; the other methods walk nodes produced
 * by such a parser, using firstChild/next links. renderNodeText is the common leaf step: it hands
 * a node to PlainTextVisitor and returns what that visitor wrote. flattenToText and collectBlocks
 * build list-item and table text from it. collectSpans turns inline nodes into MdSegment values,
 * and mergeSpans can then join neighbouring unstyled segments.
 */
package markdown

import kotlin.jvm.internal.Ref
import org.commonmark.Extension
import org.commonmark.ext.gfm.strikethrough.Strikethrough
import org.commonmark.ext.gfm.strikethrough.StrikethroughExtension
import org.commonmark.ext.gfm.tables.TableBody
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.HardLineBreak
import org.commonmark.node.HtmlInline
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.parser.Parser
import render.PlainTextVisitor

internal object RichTextFlattener {

    /**
     * Built once when the object is first used; each extension is registered on the builder only
     * if it is a Parser.ParserExtension.
     */
    val defaultConfig: Parser = run {
        val builder = Parser.builder()
        for (extension in listOf<Extension>(TablesExtension.create(), StrikethroughExtension.create())) {
            if (extension is Parser.ParserExtension) {
                extension.extend(builder)
            }
        }
        builder.build()
    }

    /**
     * Paragraph and other block text is joined without separators, and every nested list line goes
     * after all of it, whatever the child order. For example, "Buy" with bullets milk and eggs
     * gives "Buy\n  - milk\n  - eggs".
     */
    fun flattenToText(root: ListItem): String {
        val result = StringBuilder()
        val listItems = mutableListOf<String>()

        var child = root.firstChild
        while (child != null) {
            when (child) {
                is Paragraph -> {
                    result.append(renderNodeText(child))
                }
                is BulletList -> {
                    var item = child.firstChild
                    while (item != null) {
                        if (item is ListItem) {
                            val itemText = renderNodeText(item).trim()
                            listItems.add("  - $itemText")
                        }
                        item = item.next
                    }
                }
                is OrderedList -> {
                    var item = child.firstChild
                    // Numbering restarts at 1 for each list and counts only ListItem children.
                    var index = 1
                    while (item != null) {
                        if (item is ListItem) {
                            val itemText = renderNodeText(item).trim()
                            listItems.add("  $index. $itemText")
                            index++
                        }
                        item = item.next
                    }
                }
                else -> {
                    result.append(renderNodeText(child))
                }
            }
            child = child.next
        }

        // Only the main text is trimmed; list lines were trimmed one by one when collected.
        val mainText = result.toString().trim()
        return if (listItems.isNotEmpty()) {
            "$mainText\n${listItems.joinToString("\n")}"
        } else {
            mainText
        }
    }

    /**
     * A new builder is used on each call, so results never carry over between nodes.
     */
    fun renderNodeText(node: Node): String {
        val builder = StringBuilder()
        val delegate = PlainTextVisitor(builder)
        node.accept(delegate)
        return builder.toString()
    }

    /**
     * 遍历表格节点：表头单元格与无表头时的首行放入 loose，其余每行作为一组加入 groups。
     */
    fun collectBlocks(
        sawBlock: Ref.BooleanRef,
        groups: ArrayList<List<String>>,
        loose: ArrayList<String>,
        node: Node,
        nested: Boolean,
    ) {
        // sawBlock, groups and loose belong to the caller and are shared through all recursive
        // calls. The caller must start them empty (false) for a fresh table.
        var child = node.firstChild
        while (child != null) {
            when (child) {
                is TableHead -> {
                    // With a header present, every later body row goes to groups, because this
                    // flag stays true.
                    sawBlock.element = true
                    // nested = true sends header rows to loose instead of groups.
                    collectBlocks(sawBlock, groups, loose, child, nested = true)
                }
                is TableBody -> collectBlocks(sawBlock, groups, loose, child, nested = false)
                is TableRow -> {
                    val items = arrayListOf<String>()
                    var item = child.firstChild
                    while (item != null) {
                        if (item is TableCell) items.add(renderNodeText(item).trim())
                        item = item.next
                    }
                    // With no header, the first body row finds sawBlock false and groups and loose
                    // empty, so it goes to loose. Each later row then goes to groups. Header [A,B]
                    // with rows [1,2],[3,4] gives loose=[A,B] and groups=[[1,2],[3,4]].
                    if (!nested && (sawBlock.element || groups.isNotEmpty() || loose.isNotEmpty())) {
                        groups.add(items)
                    } else {
                        loose.addAll(items)
                    }
                }
                else -> collectBlocks(sawBlock, groups, loose, child, nested = false)
            }
            child = child.next
        }
    }

    /**
     * 合并相邻的无样式片段。
     */
    fun mergeSpans(segments: ArrayList<MdSegment>): ArrayList<MdSegment> {
        // Segments "a", "b"(bold), "c", "d" become "a", "b"(bold), "cd". Only a segment with no
        // style and no link can absorb the next one, and only if that one is also unstyled.
        val merged = ArrayList<MdSegment>()
        for (seg in segments) {
            val last = merged.lastOrNull()
            if (last != null &&
                !last.bold && !last.italic && !last.code && last.link == null && !last.strikethrough &&
                !seg.bold && !seg.italic && !seg.code && seg.link == null && !seg.strikethrough
            ) {
                // copy keeps every other field of the earlier segment and only lengthens its text.
                merged[merged.lastIndex] = last.copy(text = last.text + seg.text)
            } else {
                merged.add(seg)
            }
        }
        return merged
    }

    /**
     * styles holds the names of enclosing inline styles. Each nested style passes styles + name, a
     * new set, so sibling nodes never see a style added for a child.
     */
    fun collectSpans(node: Node, list: ArrayList<MdSegment>, styles: Set<String>) {
        var child = node.firstChild
        while (child != null) {
            when (child) {
                is Text -> {
                    // Empty text and whitespace other than exactly one space, such as "  " or
                    // "\n", produce no segment.
                    if (child.literal.isNotBlank() || child.literal == " ") {
                        list.add(
                            MdSegment(
                                text = child.literal,
                                bold = styles.contains("bold"),
                                italic = styles.contains("italic"),
                                code = styles.contains("code"),
                                strikethrough = styles.contains("strike"),
                            )
                        )
                    }
                }
                is Code -> {
                    // Inline code is marked only as code; enclosing bold, italic or strike styles
                    // are not applied to it.
                    list.add(MdSegment(text = child.literal, code = true))
                }
                is Emphasis -> collectSpans(child, list, styles + "italic")
                is StrongEmphasis -> collectSpans(child, list, styles + "bold")
                is Link -> {
                    // A null destination becomes an empty link string, which is still non-null, so
                    // mergeSpans will not merge these segments.
                    val url = child.destination.orEmpty()
                    val spanStart = list.size
                    collectSpans(child, list, styles)
                    // Only segments added under this link are touched. Ones that already carry a
                    // link keep it, so the innermost link wins.
                    for (i in spanStart until list.size) {
                        val seg = list[i]
                        if (seg.link == null) {
                            list[i] = seg.copy(link = url)
                        }
                    }
                }
                is Strikethrough -> collectSpans(child, list, styles + "strike")
                is Image -> {
                    // The image becomes one segment with no styles, and its children are not
                    // walked for spans. Inside a link it still picks up that link.
                    var altText = renderNodeText(child)
                    if (altText.isBlank()) altText = "图片"
                    val imageUrl = child.destination.orEmpty()
                    // For example, alt "logo" with destination "a.png" becomes "logo (a.png)".
                    if (imageUrl.isNotBlank()) altText += " ($imageUrl)"
                    list.add(MdSegment(text = altText))
                }
                is HtmlInline -> {
                    // Raw inline HTML passes through as unstyled text.
                    list.add(MdSegment(text = child.literal))
                }
                // A line break inside a paragraph: a soft one reads as a space, a hard one as a new line.
                is SoftLineBreak -> list.add(MdSegment(text = " "))
                is HardLineBreak -> list.add(MdSegment(text = "\n"))
                else -> {
                    // Other containers are walked with the same styles, so their text keeps the
                    // enclosing formatting.
                    collectSpans(child, list, styles)
                }
            }
            child = child.next
        }
    }
}
