/*
 * Reads and writes Office documents with Apache POI, on Dispatchers.IO. Reading chooses the parser
 * by file extension. Word bodies are walked element by element, while spreadsheets are walked
 * sheet by sheet and row by row through a DataFormatter, so cells come out as displayed text.
 * Writing builds a new document in memory from the arguments, creates any missing parent folders
 * and then overwrites the target file. All three commands pass paths through resolve, so relative
 * paths land under DataPaths.OUTPUT and absolute paths are used as given.
 */
package com.soltevel.plugin.office

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFParagraph
import org.apache.poi.xwpf.usermodel.XWPFTable

/**
 * Word and Excel files through Apache POI: `read <file>` gives a .docx's text (tables as rows of
 * cells split by " | ") or each sheet of an .xlsx/.xls as tab-separated rows; `word <file> <line> [line…]`
 * writes a .docx (one paragraph an argument, `# ` ones as headings); `excel <file> <row> [row…]` writes
 * an .xlsx (cells split by commas). Relative paths are under `${DataPaths.OUTPUT}`.
 */
class OfficePlugin : BuiltinPlugin(PluginMetadata(ID, "Office", "1.0.0", description = "读写 Word 和 Excel 文件", commands = listOf("read", "word", "excel"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "read" to ::read,
        "word" to ::word,
        "excel" to ::excel,
    )

    private suspend fun read(args: List<String>, ctx: ExecutionContext): ExecutionResult = withContext(Dispatchers.IO) {
        val file = args.firstOrNull()?.let(::resolve) ?: return@withContext ExecutionResult.fail("Usage: office.read <file>", "ERR_INVALID_INPUT")
        // A directory or a missing path fails with ERR_NOT_FOUND before POI is touched.
        if (!file.isFile) return@withContext ExecutionResult.fail("文件不存在: ${file.path}", "ERR_NOT_FOUND")
        runCatching {
            // The extension match ignores case, so REPORT.DOCX is read as docx. Any other
            // extension throws, and the fold below reports it as TOOL_CALL_FAILED, the same as POI
            // parse errors. Spreadsheets are opened read-only (the third argument is true), and
            // each sheet becomes a ## heading followed by tab-separated rows.
            when (file.extension.lowercase()) {
                "docx" -> file.inputStream().use { XWPFDocument(it) }.use { doc ->
                    doc.bodyElements.joinToString("\n") { element ->
                        when (element) {
                            is XWPFParagraph -> element.text
                            is XWPFTable -> element.rows.joinToString("\n") { row -> row.tableCells.joinToString(" | ") { it.text.trim() } }
                            else -> ""
                        }
                    }.trim()
                }
                "xlsx", "xls" -> WorkbookFactory.create(file, null, true).use { wb ->
                    val fmt = DataFormatter()
                    (0 until wb.numberOfSheets).joinToString("\n\n") { i ->
                        val sheet = wb.getSheetAt(i)
                        "## ${sheet.sheetName}\n" + sheet.joinToString("\n") { row -> row.joinToString("\t") { fmt.formatCellValue(it) } }
                    }
                }
                else -> throw IllegalArgumentException("不支持的格式: ${file.extension}")
            }
        }.fold({ ExecutionResult.ok(it) }, { ExecutionResult.fail("读取失败: ${it.message}", "TOOL_CALL_FAILED") })
    }

    private suspend fun word(args: List<String>, ctx: ExecutionContext): ExecutionResult = withContext(Dispatchers.IO) {
        if (args.size < 2) return@withContext ExecutionResult.fail("Usage: office.word <file.docx> <line> [line …]", "ERR_INVALID_INPUT")
        val file = resolve(args[0])
        XWPFDocument().use { doc ->
            for (line in args.drop(1)) {
                val p = doc.createParagraph()
                // One to three leading # followed by a space mark a heading. "#Title" without the
                // space, or "#### x" with four #, stays plain text.
                val heading = Regex("^(#{1,3}) (.*)").find(line)
                val run = p.createRun()
                if (heading != null) {
                    run.isBold = true
                    // The font size shrinks with depth: # gives 18 pt, ## gives 16 pt and ###
                    // gives 14 pt.
                    run.fontSize = 20 - 2 * heading.groupValues[1].length
                    run.setText(heading.groupValues[2])
                } else run.setText(line)
            }
            // Parent folders are created first, and outputStream then overwrites any existing
            // file.
            file.parentFile?.mkdirs()
            file.outputStream().use { doc.write(it) }
        }
        ExecutionResult.ok("已写入 ${file.path}")
    }

    private suspend fun excel(args: List<String>, ctx: ExecutionContext): ExecutionResult = withContext(Dispatchers.IO) {
        if (args.size < 2) return@withContext ExecutionResult.fail("Usage: office.excel <file.xlsx> <a,b,c> [d,e,f …]", "ERR_INVALID_INPUT")
        val file = resolve(args[0])
        XSSFWorkbook().use { wb ->
            val sheet = wb.createSheet("Sheet1")
            // Each argument after the file becomes one row, in order, starting at row 0.
            args.drop(1).forEachIndexed { r, line ->
                val row = sheet.createRow(r)
                // Cells are split on every comma with no quoting, so a comma can never appear
                // inside a cell.
                line.split(',').forEachIndexed { c, value ->
                    val cell = row.createCell(c)
                    // Trimmed values that parse as Double become numeric cells. For example, "
                    // 3.5" becomes the number 3.5, while "3,5" becomes two cells, 3 and 5.
                    val number = value.trim().toDoubleOrNull()
                    if (number != null) cell.setCellValue(number) else cell.setCellValue(value.trim())
                }
            }
            file.parentFile?.mkdirs()
            file.outputStream().use { wb.write(it) }
        }
        // The row count is the number of arguments minus the file path.
        ExecutionResult.ok("已写入 ${file.path} (${args.size - 1} 行)")
    }

    /**
     * Absolute paths are kept, and any other path is joined onto DataPaths.OUTPUT. For example,
     * a/b.docx becomes OUTPUT/a/b.docx.
     */
    private fun resolve(path: String): File = File(path).let { if (it.isAbsolute) it else File(DataPaths.OUTPUT, path) }

    companion object {
        const val ID = "office"
    }
}
