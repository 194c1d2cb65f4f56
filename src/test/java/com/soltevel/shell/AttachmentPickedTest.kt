package com.soltevel.shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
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

/** Job 12 through the screen: an image picked from the input bar's sheet goes with the next task. */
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

        // The picker answers with the image the user chose.
        val picked = Uri.parse("content://media/external/images/media/42")
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertTrue("no attachment chip", screen.until { "42" in screen.texts() })

        screen.send("describe it")
        // The stand-in restates what it got: the attachment, then the task.
        assertTrue("the task went without the image", screen.until { "You said: $picked" in screen.texts() })
        assertTrue("the chip stays after sending", "42" !in screen.texts())
    }
}
