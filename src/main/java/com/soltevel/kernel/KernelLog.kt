/*
 * Forwards info, error, warning and debug calls to one replaceable logger that every caller
 * shares.
 */
package com.soltevel.kernel

import app.agent.AgentClickHandler
import app.agent.Logger2

object KernelLog {
    /**
     * Volatile, so a logger swapped on one thread is seen by calls on other threads.
     */
    @Volatile
    var logger: Logger2 = AgentClickHandler(0)

    fun i(tag: String, msg: String) = logger.i(tag, msg)
    fun e(tag: String, msg: String) = logger.e(tag, msg)
    fun w(tag: String, msg: String) = logger.w(tag, msg)
    fun d(tag: String, msg: String) = logger.d(tag, msg)
}
