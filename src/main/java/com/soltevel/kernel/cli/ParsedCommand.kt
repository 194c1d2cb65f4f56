package com.soltevel.kernel.cli

/** One command line taken apart by [CliInterpreter]: the command, its positional arguments and its flags. */
data class ParsedCommand(
    val command: String,
    val args: List<String>,
    val flags: Map<String, String>
)
