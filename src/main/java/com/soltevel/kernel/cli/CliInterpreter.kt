/*
 * Turns a raw command string into a ParsedCommand. tokenize first splits it on unquoted
 * whitespace, handling quotes and backslashes. parse then takes the first token as the command and
 * sorts the rest into flags or positional arguments. Each flag maps to the token after it, or to
 * "true" when no such token fits.
 */
package com.soltevel.kernel.cli

/**
 * CliInterpreter — 解析 CLI 指令字符串。
 *
 * 只做结构化解析（把原始字符串变成 command + args + flags）。
 *
 * 输入：完整的指令字符串，例如 "grep --recursive config.json"
 * 输出：结构化的 ParsedCommand
 */
class CliInterpreter {

    /**
     * 解析一条 CLI 指令字符串。
     *
     * 约定：
     *   - 第一个 token = command
     *   - 以 "--" 开头的 token = flag（可选带 value）
     *   - 其余 token = positional arguments
     *   - 支持双引号包裹含空格的参数
     */
    fun parse(input: String): ParsedCommand {
        val trimmed = input.trim()
        if (trimmed.isBlank()) return ParsedCommand("", emptyList(), emptyMap())

        val tokens = tokenize(trimmed)
        // Input like a bare pair of quotes yields no tokens, because quote characters are never
        // kept.
        if (tokens.isEmpty()) return ParsedCommand("", emptyList(), emptyMap())

        val command = tokens.first()
        val arguments = mutableListOf<String>()
        val flags = mutableMapOf<String, String>()

        var i = 1
        while (i < tokens.size) {
            val token = tokens[i]
            when {
                token.startsWith("--") -> {
                    val key = token.removePrefix("--")
                    // For example, "--out a.txt --v" gives out=a.txt and v=true, and a following
                    // token that begins with "--" is never taken as a value.
                    val value = if (i + 1 < tokens.size && !tokens[i + 1].startsWith("--")) {
                        tokens[i + 1].also { i++ }
                    } else {
                        "true" // boolean flag
                    }
                    // A repeated key keeps the last value seen.
                    flags[key] = value
                    i++
                }
                // Only two-character tokens count here, so "-abc" or a lone "-" falls through to
                // arguments.
                token.startsWith("-") && token.length == 2 -> {
                    // 单字符短选项如 -o
                    val key = token.removePrefix("-")
                    // Any next token starting with '-' is refused as a value, so "-n -5" yields
                    // n=true and 5=true.
                    val value = if (i + 1 < tokens.size && !tokens[i + 1].startsWith("-")) {
                        tokens[i + 1].also { i++ }
                    } else {
                        "true"
                    }
                    flags[key] = value
                    i++
                }
                else -> {
                    arguments.add(token)
                    i++
                }
            }
        }

        return ParsedCommand(command, arguments, flags)
    }

    /**
     * 分词器：处理双引号包裹的空格。
     * 例如 `find --name "hello world.txt"` → ["find", "--name", "hello world.txt"]
     */
    private fun tokenize(input: String): List<String> {
        val tokens = mutableListOf<String>()
        val current = StringBuilder()
        var inQuotes = false
        var escape = false

        for (i  in 0 until input.length) {
            val c = input[i]
            when {
                // The backslash itself is dropped and the next character is kept literally, even a
                // quote or space.
                escape -> {
                    current.append(c)
                    escape = false
                }
                c == '\\' -> escape = true
                // Quotes are toggled and not kept, so an unclosed quote joins everything after it
                // into one token.
                c == '"' -> inQuotes = !inQuotes
                c.isWhitespace() && !inQuotes -> {
                    if (current.length > 0) {
                        tokens.add(current.toString())
                        current.setLength(0)
                    }
                }
                else -> current.append(c)
            }
        }
        // Flushes the last token, since the loop emits tokens only on unquoted whitespace.
        if (current.length > 0) tokens.add(current.toString())
        return tokens
    }

}
