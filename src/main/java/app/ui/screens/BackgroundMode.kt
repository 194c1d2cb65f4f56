package app.ui.screens

/** How the app keeps running in the background, with its label and description in both languages. */
enum class BackgroundMode(
    val labelZh: String,
    val labelEn: String,
    val descriptionZh: String,
    val descriptionEn: String,
) {
    STANDARD("标准", "Standard", "后台任务由系统调度，息屏后可能受限", "The system schedules background work; it may be limited with the screen off"),
    KEEP_ALIVE("常驻", "Keep alive", "保持后台服务运行，息屏后任务继续执行", "A background service keeps tasks running with the screen off"),
}
