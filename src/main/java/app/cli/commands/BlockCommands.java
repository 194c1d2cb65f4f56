package app.cli.commands;

import kotlin.Pair;

public final class BlockCommands {
    public static final Object commands;

    static {
        BlockCommands blockCommands = new BlockCommands();
        commands = kotlin.collections.MapsKt.mapOf(new Pair("block", new FunctionReferenceAdapter(3, blockCommands, BlockCommands.class, "block", "block(Ljava/util/List;Lcom/soltevel/kernel/cli/ExecutionContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0)), new Pair("unblock", new FunctionReferenceAdapter(3, blockCommands, BlockCommands.class, "unblock", "unblock(Ljava/util/List;Lcom/soltevel/kernel/cli/ExecutionContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1)), new Pair("blocklist", new FunctionReferenceAdapter(3, blockCommands, BlockCommands.class, "blocklist", "blocklist(Ljava/util/List;Lcom/soltevel/kernel/cli/ExecutionContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2)));
    }
}
