/*
 * Adapts BlockCommands' block, unblock and blocklist into suspend command functions:
 * FunctionReferenceImpl keeps the bound receiver, and invoke casts the raw arguments and forwards
 * them, with the continuation, to the method index picks.
 */
package app.cli.commands;

import com.soltevel.kernel.cli.ExecutionContext;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to one of the {@link BlockCommands} methods, callable as a command
 * ({@code suspend (List<String>, ExecutionContext) -> ExecutionResult}); {@code index} picks the method.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function3 {
    /**
     * 0 selects block, 1 unblock, and any other value blocklist.
     */
    private final int index;

    public FunctionReferenceAdapter(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    /**
     * The third argument is the continuation Kotlin passes to a suspend function; whatever the
     * method returns, result or suspension marker, is passed back unchanged.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object invoke(Object args, Object context, Object continuation) {
        BlockCommands receiver = (BlockCommands) getBoundReceiver();
        List<String> list = (List<String>) args;
        ExecutionContext ctx = (ExecutionContext) context;
        Continuation<Object> cont = (Continuation<Object>) continuation;
        switch (index) {
            case 0:
                return receiver.block(list, ctx, cont);
            case 1:
                return receiver.unblock(list, ctx, cont);
            default:
                return receiver.blocklist(list, ctx, cont);
        }
    }
}
