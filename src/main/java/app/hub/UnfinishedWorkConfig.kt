/*
 * Shared with UnfinishedWorkChecker, which reads its log tag and one-hour delay cap.
 */
package app.hub

import app.work.Logger2
import java.util.concurrent.TimeUnit

/** 未完成工作监听的日志标签与最大退避时长。 */
internal object UnfinishedWorkConfig {
    val TAG: String = Logger2.createTag("UnfinishedWorkListener")
    val timeoutMillis: Long = TimeUnit.HOURS.toMillis(1)
}
