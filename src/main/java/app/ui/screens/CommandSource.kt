package app.ui.screens

import androidx.compose.ui.graphics.Color

/** Where a skill or command comes from, with its tag text (short: Chinese, long: English) and colour. */
enum class CommandSource(
    @JvmField val shortText: String,
    @JvmField val longText: String,
    val color: Color,
) {
    BUILTIN("内置", "Built-in", Color(0xFF4CAF50)),
    OFFICIAL("官方", "Official", Color(0xFF2196F3)),
    CUSTOM("自定义", "Custom", Color(0xFFFF9800)),
}
