package com.soltevel.kernel

/** SolteVel 框架版本 */
object SolteVelVersion {
    /** 框架版本号 */
    const val FRAMEWORK = "0.46.1"

}
