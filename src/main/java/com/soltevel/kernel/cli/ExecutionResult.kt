package com.soltevel.kernel.cli

/** The outcome of one command: its output, or an error with one of the kernel's error codes. */
data class ExecutionResult(
    val success: Boolean,
    val output: String = "",
    val error: String? = null,
    val errorCode: String? = null
) {
    companion object {
        fun ok(output: String = ""): ExecutionResult = ExecutionResult(true, output)

        fun fail(error: String, errorCode: String = "ERR_INTERNAL"): ExecutionResult =
            ExecutionResult(false, "", error, errorCode)
    }
}
