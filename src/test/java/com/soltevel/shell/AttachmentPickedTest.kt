package com.soltevel.shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 12 through the screen: an image picked from the input bar's sheet is copied in, goes with the next task as image content, and its card in the sent bubble previews it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AttachmentPickedTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-picked.log")
    }

    @Test
    fun aPickedImageIsSentWithTheNextTask() {
        val screen = AppScreen(stub.port)
        screen.tapInSheet("Image")
        screen.settle(300)
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)

        // The picker answers with the image the user chose; the app keeps a copy of it.
        val picked = Uri.parse("content://com.example.photos/document/photo.jpg")
        shadowOf(screen.activity.contentResolver).registerInputStream(picked, "jpeg bytes".byteInputStream())
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertTrue("no attachment chip", screen.until { "photo.jpg" in screen.texts() })
        val copy = File(screen.activity.filesDir, "attachments/photo.jpg")
        assertEquals("jpeg bytes", copy.readText())

        assertTrue("no cross on the chip", "Remove" in descriptions(screen))

        screen.send("describe it")
        // The stand-in restates what it got: the attachment's path, the task and the image content.
        val said = listOf("You said: ${copy.absolutePath}", "describe it [image image/jpeg, 10 bytes]")
        assertTrue("the task went without the image", screen.until { screen.texts().containsAll(said) })
        assertTrue("the chip stays after sending", "Remove" !in descriptions(screen))
        // The sent bubble shows the image as a card; a tap opens its preview.
        screen.tapUntil("photo.jpg") { "\u5173\u95ed" in descriptions(screen) }
    }

    @Test
    fun aTapOnAChipThatHasNoPreviewOpensTheFileAndKeepsIt() {
        val screen = AppScreen(stub.port)
        screen.tapInSheet("File")
        screen.settle(300)
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        val picked = Uri.parse("content://com.example.docs/document/notes.txt")
        shadowOf(screen.activity.contentResolver).registerInputStream(picked, "a note".byteInputStream())
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertTrue("no attachment chip", screen.until { "notes.txt" in screen.texts() })

        val opened = { generateSequence { shadowOf(screen.activity).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } }
        screen.tapUntil("notes.txt", opened)
        assertTrue("the chip was dropped", "notes.txt" in screen.texts() && "Remove" in descriptions(screen))
    }

    private fun descriptions(screen: AppScreen) = screen.nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
}
