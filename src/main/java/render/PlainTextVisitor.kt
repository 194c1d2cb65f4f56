/*
 * Flattens a commonmark tree to text by overriding only the nodes that carry literals or line
 * breaks. Every other node keeps AbstractVisitor's default of visiting its children, so emphasis,
 * links and headings contribute just their inner text.
 */
package render

import org.commonmark.node.AbstractVisitor
import org.commonmark.node.Code
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.HtmlInline
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.Text

/**
 * Appends the plain text of the visited markdown nodes to [out]: literals as they are, line breaks as newlines.
 */
class PlainTextVisitor(private val out: StringBuilder) : AbstractVisitor() {
    override fun visit(text: Text) {
        out.append(text.literal)
    }

    override fun visit(code: Code) {
        out.append(code.literal)
    }

    override fun visit(htmlInline: HtmlInline) {
        out.append(htmlInline.literal)
    }

    override fun visit(fencedCodeBlock: FencedCodeBlock) {
        out.append(fencedCodeBlock.literal)
    }

    override fun visit(indentedCodeBlock: IndentedCodeBlock) {
        out.append(indentedCodeBlock.literal)
    }

    /**
     * Soft and hard breaks both become one newline. Blocks themselves add no separator, so
     * consecutive paragraphs run together.
     */
    override fun visit(softLineBreak: SoftLineBreak) {
        out.append('\n')
    }

    override fun visit(hardLineBreak: HardLineBreak) {
        out.append('\n')
    }
}
