package app.bigbang.popup

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BigBangPopupTest {

    @Test
    fun copiesTheChosenWordsInTextOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val selected = mutableStateOf(emptySet<Int>())
        val copied = mutableListOf<String>()
        var dismissed = false
        val view = ComposeView(activity)
        view.setContent {
            BigBangPopupSurface(800f, listOf("今天", "天气", "很好"), { dismissed = true }, selected, { copied += it }, activity)
        }
        view.png()

        // Picked last word first, and "天气" picked and dropped again.
        for (word in listOf("很好", "天气", "今天", "天气")) {
            assertTrue(view.tapText(word))
            view.png()
        }
        assertTrue(view.tapText("复制 (2)"))

        assertEquals(listOf("今天很好"), copied)
        assertTrue(dismissed)
    }
}
