// Stand-in for android.graphics.Canvas.drawText(String, x, y, Paint), which BarChartDrawer calls on
// nativeCanvas: on desktop Compose that canvas is skia's, so the text is drawn with skia in the Paint's
// colour and size.
package app.bigbang.popup

import org.jetbrains.skia.Canvas
import org.jetbrains.skia.Font
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.FontStyle

internal fun Canvas.drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) {
    // Skia's default typeface has no Chinese glyphs ("12月"): text beyond ASCII takes the machine's font that has its first such character.
    val wide = text.codePoints().filter { it > 0x7f }.findFirst()
    val typeface = if (wide.isPresent) FontMgr.default.matchFamilyStyleCharacter(null, FontStyle.NORMAL, null, wide.asInt) else null
    val font = Font(typeface ?: FontMgr.default.legacyMakeTypeface("", FontStyle.NORMAL), paint.textSize)
    drawString(text, x, y, font, org.jetbrains.skia.Paint().apply { color = paint.color; isAntiAlias = paint.isAntiAlias })
}
