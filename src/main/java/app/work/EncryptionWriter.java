/*
 * Plays one of several roles, chosen by which interface method is called: a Task that launches a
 * coroutine, a record visitor, or an encryption record writer. The four fields are plain Objects
 * whose meaning depends on that role. Each method casts them to the types it needs, so a writer
 * built with the wrong argument types fails with ClassCastException on use. For the write role,
 * kind picks the encryption variant.
 */
package app.work;

import app.continuation.Coroutines;
import app.continuation.Key;
import app.continuation.Scheduler;
import app.continuation.Value;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.tasks.ActionRunnable;

import app.job.Job;

import app.concurrent.Listener;
import app.concurrent.Task;
import app.concurrent.TaskCallback;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import java.util.HashMap;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.aggregates.CustomViewSettingsRecordAggregate;
import org.apache.poi.hssf.record.aggregates.PageSettingsBlock;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.binaryrc4.BinaryRC4EncryptionHeader;
import org.apache.poi.poifs.crypt.binaryrc4.BinaryRC4EncryptionVerifier;
import org.apache.poi.poifs.crypt.binaryrc4.BinaryRC4Encryptor;
import org.apache.poi.poifs.crypt.standard.EncryptionRecord;
import org.apache.poi.poifs.crypt.standard.StandardEncryptionHeader;
import org.apache.poi.poifs.crypt.standard.StandardEncryptionVerifier;
import org.apache.poi.poifs.crypt.standard.StandardEncryptor;
import org.apache.poi.util.LittleEndianByteArrayOutputStream;

public final class EncryptionWriter implements Task, RecordAggregate.RecordVisitor, EncryptionRecord {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object extra;

    /**
     * Used for the visitor and writer roles, with arguments stored in order as target, source and
     * extra, and i as kind.
     */
    public EncryptionWriter(Object constraints, Object mWorkerFactory, Object str, int i) {
        this.kind = i;
        target = constraints;
        source = mWorkerFactory;
        extra = str;
    }

    /**
     * Used for the Task role; kind is fixed at 0. The cast fails here, not later, if the function
     * is not a SuspendLambda2.
     */
    public EncryptionWriter(CoroutineContext coroutineContext, Scheduler scheduler, Function2 function2) {
        this.kind = 0;
        target = coroutineContext;
        source = scheduler;
        extra = (SuspendLambda2) function2;
    }

    @Override // app.concurrent.Task
    public Object attach(TaskCallback taskCallback) {
        Key key = Key.INSTANCE;
        CoroutineContext coroutineContext = (CoroutineContext) target;
        // Reads the context element stored under Key.INSTANCE; the result is wrapped in the
        // runnable registered below.
        Value value = (Value) coroutineContext.get(key);
        ActionRunnable actionRunnable = new ActionRunnable(value, 10);
        ExpandToggle expandToggle = ExpandToggle.INSTANCE;
        Listener listener = taskCallback.future;
        // Registration is skipped when the callback has no future, but the coroutine below is
        // still launched.
        if (listener != null) {
            listener.addListener(actionRunnable, expandToggle);
        }
        // A job is derived from the stored context, and the launch is parented to it on the stored
        // scheduler.
        Job jobC = Coroutines.createJob(coroutineContext);
        // RetryExecutor wraps the stored lambda with the same callback, so the launched coroutine
        // reports through it. The launch handle is returned as this attach's result.
        return Coroutines.launch(jobC, null, (Scheduler) source, new RetryExecutor((Function2) (SuspendLambda2) this.extra, taskCallback, null), 1);
    }

    @Override // org.apache.poi.hssf.record.aggregates.RecordAggregate.RecordVisitor
    public void visitRecord(Record record) {
        // In this role source must be a HashMap, extra a CustomViewSettingsRecordAggregate and
        // target a PageSettingsBlock; every visited record is passed through with them.
        HashMap hashMap = (HashMap) source;
        CustomViewSettingsRecordAggregate customViewSettingsRecordAggregate = (CustomViewSettingsRecordAggregate) extra;
        PageSettingsBlock.a((PageSettingsBlock) target, hashMap, customViewSettingsRecordAggregate, record);
    }

    @Override // org.apache.poi.poifs.crypt.standard.EncryptionRecord
    public void write(LittleEndianByteArrayOutputStream littleEndianByteArrayOutputStream) {
        // Kind 2 selects the BinaryRC4 header and verifier types. Every other kind, including 0
        // and 1, falls to the Standard types.
        switch (this.kind) {
            case 2:
                BinaryRC4Encryptor.b((EncryptionInfo) target, (BinaryRC4EncryptionHeader) source, (BinaryRC4EncryptionVerifier) extra, littleEndianByteArrayOutputStream);
                break;
            default:
                StandardEncryptor.b((EncryptionInfo) target, (StandardEncryptionHeader) source, (StandardEncryptionVerifier) extra, littleEndianByteArrayOutputStream);
                break;
        }
    }
}
