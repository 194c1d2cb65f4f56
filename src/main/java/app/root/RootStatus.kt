package app.root

/**
 * Root 环境详细状态快照。
 *
 * 包含 su 检测、Magisk 信息、SELinux 状态、BusyBox 及构建属性等信息。
 */
data class RootStatus(
    val isRooted: Boolean,
    val suPath: String?,
    val suVersion: String?,
    val isMagisk: Boolean,
    val magiskVersion: String?,
    val selinux: String?,
    val hasBusybox: Boolean,
    val buildTags: String,
    val isDebuggable: Boolean
)
