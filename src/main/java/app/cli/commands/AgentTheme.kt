/*
 * Holds three theme colours as Long values and renders them as a Markdown guide that lists each
 * one as a hex code, with colour advice and an example change command.
 */
package app.cli.commands

/**
 * Config data class for the UI theme.
 */
data class AgentTheme(val primary: Long, val surface: Long, val containerLight: Long) {
  fun toMarkdown(): String {
    // Keeps only the last six hex digits, so an alpha byte is dropped; for example 0xFF0E4397
    // becomes 0E4397.
    fun hex(v: Long) = v.toString(16).takeLast(6).uppercase()
    // Its content starts at column zero, so trimIndent only drops the blank first and last lines.
    return """
# Agent 主题配色

> Agent 可自由修改以下色值。填写十六进制颜色码（如 `#0E4397`）。
> 自定义主题仅影响亮色模式。深色模式始终使用默认配色方案。

## 色值表
| 角色 | 色值 | 说明 |
|------|------|------|
| primary | `#${hex(primary)}` | 主色（按钮、链接、强调） |
| surface | `#${hex(surface)}` | 页面背景色 |
| containerLight | `#${hex(containerLight)}` | 卡片/容器背景 |

## 配色建议
- primary 建议亮度 40-60%，饱和度 60-90%
- surface 使用接近白色（#FFFFFF ~ #F5F5F5）的浅色
- containerLight 比 surface 略深，使用低饱和度中性色
- 参考: https://m3.material.io/theme-builder

## 修改命令
```
self.theme primary=#FF6B35 surface=#FFF8F0
```
"""
      .trimIndent()
  }
}
