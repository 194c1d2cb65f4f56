package com.soltevel.shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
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

/** Through the screen: an image picked from the input bar's sheet is copied in, goes with the next task as image content, and its card in the sent bubble previews it. */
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
        // The picker answers with the image the user chose; the app keeps a copy of it.
        val request = screen.pick("Image", "content://com.example.photos/document/photo.jpg", "jpeg bytes")
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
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
        screen.pick("File", "content://com.example.docs/document/notes.txt", "a note")
        assertTrue("no attachment chip", screen.until { "notes.txt" in screen.texts() })

        val opened = { generateSequence { shadowOf(screen.activity).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } }
        screen.tapUntil("notes.txt", opened)
        assertTrue("the chip was dropped", "notes.txt" in screen.texts() && "Remove" in descriptions(screen))
    }

    @Test
    fun aPictureTakenWithTheCameraIsAttached() {
        val screen = AppScreen(stub.port)
        screen.tapInSheet("Camera")
        screen.settle(300)
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        // The camera, another app, writes the picture through the content Uri it is given.
        @Suppress("DEPRECATION")
        val out = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", out.scheme)
        screen.activity.contentResolver.openOutputStream(out)!!.use { it.write("jpeg bytes".toByteArray()) }
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        assertTrue("no attachment chip", screen.until { screen.texts().any { it.startsWith("camera_") } })
        assertEquals("jpeg bytes", File(screen.activity.filesDir, "attachments/" + screen.texts().first { it.startsWith("camera_") }).readText())
    }

    /** Taps the sheet's [tile] and answers the picker it starts with [uri], which holds [content]; gives the picker's request. */
    private fun AppScreen.pick(tile: String, uri: String, content: String): Intent {
        tapInSheet(tile)
        settle(300)
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = Uri.parse(uri)
        shadowOf(activity.contentResolver).registerInputStream(picked, content.byteInputStream())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        return request.intent
    }

    private fun descriptions(screen: AppScreen) = screen.nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
}
