package app.cli.compat

import app.agent.tool.ToolPool

val pool = ToolPool(4)

/** 解析启动参数。仅识别 --key value 格式，其余为位置参数。 */
fun parseArgs(args: List<String>): DownloadException {
    val positional = mutableListOf<String>()
    val named = mutableMapOf<String, String>()
    var i = 0
    while (i < args.size) {
        when {
            // A bare "--" is kept as positional.
            args[i].startsWith("--") && args[i].length > 2 -> {
                val key = args[i].removePrefix("--")
                // A flag followed by another flag or nothing becomes "true". For example, ["--v",
                // "--out", "a"] gives v=true and out=a. A later repeat of a key overwrites the
                // earlier one.
                if (i + 1 < args.size && !args[i + 1].startsWith("--")) {
                    named[key] = args[i + 1]; i += 2
                } else { named[key] = "true"; i++ }
            }
            else -> { positional.add(args[i]); i++ }
        }
    }
    return DownloadException(positional, named)
}

/** What a duplicate check of a task found; [DuplicateOutcome] is a hit on an earlier one. */
abstract class CommandLineParser
