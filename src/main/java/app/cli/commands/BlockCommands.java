/*
 * Maps the command words block, unblock and blocklist to handlers on one shared instance, each
 * backed by SourceGuard. All three return an ExecutionResult directly and never suspend, so the
 * Continuation parameter goes unused.
 */
package app.cli.commands;

import app.risk.SourceGuard;

import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.cli.ExecutionResult;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class BlockCommands {
    public static final Object commands;

    static {
        BlockCommands blockCommands = new BlockCommands();
        // Each entry wraps a method of the single blockCommands instance in a three-argument
        // function reference, keyed by the word the user types.
        commands = kotlin.collections.MapsKt.mapOf(new Pair("block", new FunctionReferenceAdapter(3, blockCommands, BlockCommands.class, "block", "block(Ljava/util/List;Lcom/soltevel/kernel/cli/ExecutionContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0)), new Pair("unblock", new FunctionReferenceAdapter(3, blockCommands, BlockCommands.class, "unblock", "unblock(Ljava/util/List;Lcom/soltevel/kernel/cli/ExecutionContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1)), new Pair("blocklist", new FunctionReferenceAdapter(3, blockCommands, BlockCommands.class, "blocklist", "blocklist(Ljava/util/List;Lcom/soltevel/kernel/cli/ExecutionContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2)));
    }

    /** {@code block <host|url>}: puts a source on the blacklist. */
    public final Object block(List<String> args, ExecutionContext context, Continuation<Object> continuation) {
        // Only args.get(0) is read and any further arguments are ignored, so an empty list is the
        // only format error.
        if (args.isEmpty()) {
            return ExecutionResult.Companion.fail("Usage: block <host|url>", "PARAM_FORMAT_ERROR");
        }
        String source = args.get(0);
        // A false result from SourceGuard.block still counts as success; only the reply text
        // changes, to say the source was already listed.
        return SourceGuard.INSTANCE.block(source)
            ? ExecutionResult.Companion.ok("已拉黑来源: " + source)
            : ExecutionResult.Companion.ok("来源已在黑名单: " + source);
    }

    /** {@code unblock <host|url>}: takes a source off the blacklist. */
    public final Object unblock(List<String> args, ExecutionContext context, Continuation<Object> continuation) {
        if (args.isEmpty()) {
            return ExecutionResult.Companion.fail("Usage: unblock <host|url>", "PARAM_FORMAT_ERROR");
        }
        String source = args.get(0);
        // Unlike block, a false result here is a failure with code ERR_NOT_FOUND, for a source
        // that was not on the list.
        return SourceGuard.INSTANCE.unblock(source)
            ? ExecutionResult.Companion.ok("已移出黑名单: " + source)
            : ExecutionResult.Companion.fail("来源不在黑名单: " + source, "ERR_NOT_FOUND");
    }

    /** {@code blocklist}: the blacklisted sources, one a line. */
    public final Object blocklist(List<String> args, ExecutionContext context, Continuation<Object> continuation) {
        // Takes no arguments; an empty list gets a placeholder line so the reply is never blank.
        List<String> sources = SourceGuard.INSTANCE.list();
        if (sources.isEmpty()) {
            return ExecutionResult.Companion.ok("(黑名单为空)");
        }
        return ExecutionResult.Companion.ok(String.join("\n", sources));
    }
}
