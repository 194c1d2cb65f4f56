package app.ui.screens

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ThemeColors2

/**
 * Decodes the image file at [path], subsampled by powers of two until neither side is above
 * twice [reqSize]; null when the file can't be decoded.
 */
fun decodeSampledBitmap(reqSize: Int, path: String): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    while (bounds.outWidth / sample > reqSize * 2 || bounds.outHeight / sample > reqSize * 2) sample *= 2
    return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
}

enum class LogoVariant { MengFish }

/** The app's logo mark in a rounded box, for agents without an avatar. */
@Composable
fun LogoIcon(variant: LogoVariant, box: Dp, corner: Dp, borderAlpha: Float) {
    Surface(
        shape = RoundedCornerShape(corner),
        color = ThemeColors2.accent.copy(alpha = 0.08f),
        border = BorderStroke(box / 96, ThemeColors2.accent.copy(alpha = borderAlpha)),
        modifier = Modifier.size(box),
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(Icons.Outlined.SmartToy, variant.name, Modifier.size(box * 0.6f), tint = ThemeColors2.accent)
        }
    }
}
