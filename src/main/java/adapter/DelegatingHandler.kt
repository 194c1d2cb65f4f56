/*
 * Routes callbacks from many unrelated interfaces to one stored target, casting it to the type
 * each callback expects and forwarding the call, mostly to static helpers on that type. Because
 * one constructor serves every interface, the caller must pass a target whose runtime type fits
 * the interface it will call, or the cast throws ClassCastException at call time. The kind value
 * is read by exactly three methods, the ones whose interface has several target types, and is
 * ignored everywhere else.
 */
package adapter

import android.content.Context

import androidx.compose.runtime.State

import callback.ValueCallback

import com.soltevel.kernel.agent.AgentMiddleware

import db.OpenHelper
import db.OpenHelperConfiguration
import db.OpenHelperFactory

import download.DownloadException

import java.io.OutputStream

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor
import org.apache.commons.compress.compressors.snappy.FramedSnappyCompressorInputStream
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream
import org.apache.commons.compress.utils.ByteUtils
import org.apache.commons.io.output.l_2
import org.apache.commons.io.output.n_2
import org.apache.poi.common.usermodel.PictureType
import org.apache.poi.hssf.record.Record
import org.apache.poi.hssf.record.aggregates.RecordAggregate
import org.apache.poi.poifs.crypt.ChunkedCipherOutputStream
import org.apache.poi.poifs.crypt.dsig.SignatureLine
import org.apache.poi.poifs.filesystem.POIFSWriterEvent
import org.apache.poi.poifs.filesystem.POIFSWriterListener
import org.apache.poi.ss.util.AreaReference
import org.apache.poi.xssf.streaming.DeferredSXSSFSheet
import org.apache.poi.xssf.streaming.DeferredSXSSFWorkbook
import org.apache.poi.xssf.streaming.SXSSFSheet
import org.apache.poi.xssf.streaming.SXSSFWorkbook
import org.apache.poi.xssf.usermodel.XSSFPivotTable
import org.apache.poi.xssf.usermodel.XSSFSheet
import org.apache.poi.xwpf.usermodel.XWPFParagraph
import org.apache.poi.xwpf.usermodel.XWPFSignatureLine
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheetSource

import sqlite.FrameworkOpenHelper

// One adapter shared by many callbacks; [kind] selects the delegate where an interface has several variants.
internal class DelegatingHandler(
    private val target: Any,
    private val kind: Int,
) : ValueCallback,
    AgentMiddleware,
    DownloadException,
    OpenHelperFactory,
    ByteUtils.ByteSupplier,
    LZ77Compressor.Callback,
    RecordAggregate.RecordVisitor,
    POIFSWriterListener,
    SXSSFWorkbook.ISheetInjector,
    XSSFPivotTable.PivotTableReferenceConfigurator,
    SignatureLine.AddPictureData
	{
    // The State is read on every call, so a lambda swapped into it later receives all later
    // results.
    @Suppress("UNCHECKED_CAST")
    override fun onResult(o: Any?) {
        (target as State<(Any?) -> Unit>).value.invoke(o)
    }

    override fun accept(block: LZ77Compressor.Block) {
        SnappyCompressorOutputStream.b(target as SnappyCompressorOutputStream, block)
    }

    override fun addPictureData(
            bs: ByteArray,
            type: PictureType,
        ): String = XWPFSignatureLine.a(target as XWPFParagraph, bs, type)

    // A null or empty configuration name fails the require check with IllegalArgumentException
    // before any helper is built. The context target, the name, the configuration's callback and
    // two true flags are passed straight to FrameworkOpenHelper.
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val databaseName = configuration.name
        require(!databaseName.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }
        return FrameworkOpenHelper(context, databaseName, callback, true, true)
    }

    // The argument is ignored; the same target is returned on every call.
    override fun apply(value: l_2): Any = target as n_2

    override fun configureReference(source: CTWorksheetSource) {
        // Kind 11 treats the target as a Name, kind 12 as a Table, and any other value, including
        // 0, as an AreaReference.
        when (kind) {
            11 -> XSSFSheet.e(target as org.apache.poi.ss.usermodel.Name, source)
            12 -> XSSFSheet.i(target as org.apache.poi.ss.usermodel.Table, source)
            else -> XSSFSheet.b(target as AreaReference, source)
        }
    }

    // Kind 4 reads one byte directly from an LZ77 stream; every other kind treats the target as a
    // framed Snappy stream.
    override fun getAsByte(): Int = when (kind) {
        4 -> (target as AbstractLZ77CompressorInputStream).readOneByte()
        else -> FramedSnappyCompressorInputStream.b(target as FramedSnappyCompressorInputStream)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSystemPrompt(
            prompt: String,
            name: String,
        ): String {
        // Each middleware receives the previous one's output, so with middlewares A then B the
        // result is B(A(prompt)). An empty array returns the prompt unchanged.
        var result = prompt
        for (middleware in target as Array<AgentMiddleware>) {
            result = middleware.onSystemPrompt(result, name)
        }
        return result
    }

    override fun processPOIFSWriterEvent(event: POIFSWriterEvent) {
        ChunkedCipherOutputStream.b(target as ChunkedCipherOutputStream, event)
    }

    // Records are appended in the order they are visited, and duplicates are kept.
    @Suppress("UNCHECKED_CAST")
    override fun visitRecord(record: Record) {
        (target as MutableList<Record>).add(record)
    }

    override fun writeSheetData(stream: OutputStream) {
        // Kind 9 expects a deferred sheet; any other kind expects a plain SXSSFSheet.
        when (kind) {
            9 -> DeferredSXSSFWorkbook.c(target as DeferredSXSSFSheet, stream)
            else -> SXSSFWorkbook.b(target as SXSSFSheet, stream)
        }
    }
}
