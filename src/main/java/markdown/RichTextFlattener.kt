package markdown

import kotlin.jvm.internal.Ref
import render.PlainTextVisitor

internal object RichTextFlattener {

    val defaultConfig: q2.n_2 = run {
        val builder = q2.n_2(1)
        for (extension in listOf<n3.a_2>(o3.b_2(1), o3.b_2(0))) {
            if (extension is o3.b_2) {
                when (extension.a) {
                    0 -> (builder.e as ArrayList<Any>).add(p3.a_2())
                    else -> builder.b.add(r3.a_2(0))
                }
            }
        }
        q2.n_2(builder)
    }

    fun flattenToText(root: v3.s): String {
        val result = StringBuilder()
        val listItems = mutableListOf<String>()

        var child = root.b
        while (child != null) {
            when (child) {
                is v3.w_2 -> {
                    result.append(renderNodeText(child))
                }
                is v3.c_2 -> {
                    var item = child.b
                    while (item != null) {
                        if (item is v3.s) {
                            val itemText = renderNodeText(item).trim()
                            // List items are held apart and appended after all other text, so a
                            // list always ends up last in the output, wherever it sat.
                            listItems.add("  - $itemText")
                        }
                        item = item.e
                    }
                }
                is v3.v_2 -> {
                    var item = child.b
                    // Numbering restarts at 1 for each list and counts only v3.s children.
                    var index = 1
                    while (item != null) {
                        if (item is v3.s) {
                            val itemText = renderNodeText(item).trim()
                            listItems.add("  $index. $itemText")
                            index++
                        }
                        item = item.e
                    }
                }
                else -> {
                    result.append(renderNodeText(child))
                }
            }
            child = child.e
        }

        // Only the main text is trimmed, so the leading indentation of list lines is kept.
        val mainText = result.toString().trim()
        return if (listItems.isNotEmpty()) {
            "$mainText\n${listItems.joinToString("\n")}"
        } else {
            mainText
        }
    }

    fun renderNodeText(node: v3.t_2): String {
        val builder = StringBuilder()
        val delegate = PlainTextVisitor(builder)
        node.a(delegate)
        return builder.toString()
    }

    /**
     * 遍历表格节点：表头单元格与无表头时的首行放入 loose，其余每行作为一组加入 groups。
     */
    fun collectBlocks(
        sawBlock: Ref.BooleanRef,
        groups: ArrayList<ArrayList<String>>,
        loose: ArrayList<String>,
        node: v3.t_2,
        nested: Boolean,
    ) {
        var child = node.b
        while (child != null) {
            when (child) {
                is q3.d_2 -> {
                    // The flag stays set for the rest of the walk, so every later top-level row
                    // becomes its own group.
                    sawBlock.element = true
                    collectBlocks(sawBlock, groups, loose, child, nested = true)
                }
                is q3.b_2 -> collectBlocks(sawBlock, groups, loose, child, nested = false)
                is q3.e_2 -> {
                    val items = arrayListOf<String>()
                    var item = child.b
                    while (item != null) {
                        if (item is q3.c_2) items.add(renderNodeText(item).trim())
                        item = item.e
                    }
                    // A row is grouped only outside a header section and only after something came
                    // before it. So the first row of a table with no header lands in loose, and so
                    // do all header rows.
                    if (!nested && (sawBlock.element || groups.isNotEmpty() || loose.isNotEmpty())) {
                        groups.add(items)
                    } else {
                        loose.addAll(items)
                    }
                }
                else -> collectBlocks(sawBlock, groups, loose, child, nested = false)
            }
            child = child.e
        }
    }

    /**
     * 合并相邻的无样式片段。
     */
    fun mergeSpans(segments: ArrayList<MdSegment>): ArrayList<MdSegment> {
        val merged = ArrayList<MdSegment>()
        for (seg in segments) {
            val last = merged.lastOrNull()
            // Only two fully unstyled neighbours merge, so ["a", "b"(bold), "c", "d"] becomes
            // ["a", "b", "cd"].
            if (last != null &&
                !last.bold && !last.italic && !last.code && last.link == null && !last.strikethrough &&
                !seg.bold && !seg.italic && !seg.code && seg.link == null && !seg.strikethrough
            ) {
                merged[merged.lastIndex] = last.copy(text = last.text + seg.text)
            } else {
                merged.add(seg)
            }
        }
        return merged
    }

    fun collectSpans(node: v3.t_2, list: ArrayList<MdSegment>, styles: Set<String>) {
        var child = node.b
        while (child != null) {
            when (child) {
                is v3.z_2 -> {
                    // Whitespace-only text is dropped unless it is exactly one space, so word gaps
                    // between styled runs survive.
                    if (child.g.isNotBlank() || child.g == " ") {
                        list.add(
                            MdSegment(
                                text = child.g,
                                bold = styles.contains("bold"),
                                italic = styles.contains("italic"),
                                code = styles.contains("code"),
                                strikethrough = styles.contains("strike"),
                            )
                        )
                    }
                }
                is v3.d_2 -> {
                    // Inline code ignores the enclosing styles and carries only the code flag.
                    list.add(MdSegment(text = child.g, code = true))
                }
                is v3.h_2 -> collectSpans(child, list, styles + "italic")
                is v3.y_2 -> collectSpans(child, list, styles + "bold")
                is v3.p -> {
                    val url = child.g.orEmpty()
                    val spanStart = list.size
                    collectSpans(child, list, styles)
                    // Only segments added inside this link receive its url, and a segment that
                    // already has a link keeps it. A null url becomes an empty string, which still
                    // marks the segment as linked.
                    for (i in spanStart until list.size) {
                        val seg = list[i]
                        if (seg.link == null) {
                            list[i] = seg.copy(link = url)
                        }
                    }
                }
                is o3.a_2 -> collectSpans(child, list, styles + "strike")
                is v3.n_2 -> {
                    var altText = renderNodeText(child)
                    // Blank alt text falls back to a fixed label. For example, alt "" with url
                    // "a.png" gives "图片 (a.png)".
                    if (altText.isBlank()) altText = "图片"
                    val imageUrl = child.g.orEmpty()
                    if (imageUrl.isNotBlank()) altText += " ($imageUrl)"
                    list.add(MdSegment(text = altText))
                }
                is v3.m_2 -> {
                    list.add(MdSegment(text = child.g))
                }
                else -> {
                    collectSpans(child, list, styles)
                }
            }
            child = child.e
        }
    }
}
