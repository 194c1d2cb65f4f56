/*
 * Runs one of several jobs, chosen by kind, on three untyped arguments. These jobs start emoji
 * config loading on an executor, complete a future from an action or block unless a cancellation
 * flag is set, and finish a work runner and notify listeners. Others start work, cancel all active
 * work with a given name, or show a dialog and record it. Each kind casts its arguments to fixed
 * types, so callers must pass them in the order that kind reads them.
 */
package emoji

import actions.Action
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.work.impl.WorkDatabase
import dialogs.DialogRegistry
import future.FutureWrapper
import future.ResultCompleter
import handlers.SinkHandler
import jobs.ResultSink
import logging.Logger
import model.EmojiConfigFactory
import model.StartExtras
import model.WorkLauncher
import query.PooledQuery
import startup.BackgroundLoader
import support.LoaderCallback
import support.WorkIds
import util.Utils
import work.StartToken
import work.WorkManagerHandle
import work.WorkProcessor
import work.WorkerRunner
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

class TripleArgRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * This form always builds kind 2, which runs the block and completes the completer with its
     * value.
     */
    constructor(cancelled: AtomicBoolean, completer: ResultCompleter, block: () -> Any?) :
        this(cancelled, completer, block, 2)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val loader = first as BackgroundLoader
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val config = EmojiConfigFactory.create(loader.context as Context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.loader as FontMetadataLoader
                    // The executor is handed to the metadata loader under its lock before load
                    // starts, so the loader's background work can use it.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    config.loader.load(ExecutorLoadCallback(callback, executor))
                } catch (e: Throwable) {
                    // On failure the executor is shut down because no load will ever use it.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            1 -> {
                val completer = second as ResultCompleter
                val action = third as Action
                // The flag is checked only once, before running. If it is already set, the
                // completer is never completed here.
                if (!(first as AtomicBoolean).get()) {
                    try {
                        action.invoke()
                        completer.set(null)
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }
            2 -> {
                val completer = second as ResultCompleter
                val block = third as () -> Any?
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(block.invoke())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }
            3 -> {
                val processor = first as WorkProcessor
                val holder = second as FutureWrapper
                val runner = third as WorkerRunner
                var reschedule = true
                try {
                    // If waiting on the future is interrupted or the future fails, reschedule
                    // stays true.
                    reschedule = holder.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                    // Keep the default and reschedule.
                } catch (e: ExecutionException) {
                    // Keep the default and reschedule.
                }
                synchronized(processor.lock) {
                    val id = WorkIds.generationalId(runner.workSpec)
                    val workSpecId = id.workSpecId
                    // The worker is removed only if the map still holds this exact runner, so a
                    // different runner stored under the same id is left in place.
                    if (processor.findWorker(workSpecId) === runner) {
                        processor.removeWorker(workSpecId)
                    }
                    Logger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Listeners are notified while the processor lock is still held.
                    for (listener in processor.listeners) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
            4 -> {
                ((first as WorkLauncher).processor as WorkProcessor).startWork(second as StartToken, third as StartExtras)
            }
            5 -> {
                val dao = (first as WorkDatabase).t()
                val query = PooledQuery.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
                )
                // Binds the work name to the query's single placeholder.
                query.bindString(1, second as String)
                val database = dao.database
                database.b()
                val cursor = database.m(query, null)
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    // The cursor is closed and the pooled query released even when reading fails;
                    // cancellation starts only after both are done.
                    cursor.close()
                    query.release()
                }
                for (id in ids) {
                    Utils.cancelWork(third as WorkManagerHandle, id)
                }
            }
            else -> {
                val show = first as (Activity, Any?) -> Any?
                val activity = second as Activity
                val sink = third as ResultSink
                try {
                    // The show function gets the activity and a handler over the sink. A null
                    // dialog leaves the registry unchanged.
                    val dialog = show(activity, SinkHandler(sink, 4)) as Dialog?
                    if (dialog != null) {
                        synchronized(DialogRegistry.lock) {
                            DialogRegistry.current = dialog
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is reported through the sink as "error: " followed by its
                    // message.
                    sink.fail("error: " + e.message)
                }
            }
        }
    }
}
