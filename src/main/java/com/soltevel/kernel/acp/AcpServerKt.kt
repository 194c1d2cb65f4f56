/*
 * Module-internal helper that places the temp file beside the target with a ".tmp" suffix, so the
 * final move stays within one directory.
 */
@file:JvmName("AcpServerKt")

package com.soltevel.kernel.acp

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/** 先写入临时文件，再替换目标文件；失败时删除临时文件并重新抛出 */
internal fun atomicWriteText(file: File, text: String) {
    val tmp = File(file.parentFile, file.name + ".tmp")
    try {
        tmp.writeText(text)
        // REPLACE_EXISTING lets the move overwrite an existing target instead of failing.
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
    } catch (e: Exception) {
        // Cleanup errors are swallowed so that the original exception is the one rethrown.
        try {
            tmp.delete()
        } catch (_: Exception) {
        }
        throw e
    }
}
