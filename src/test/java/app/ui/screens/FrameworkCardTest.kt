package app.ui.screens

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import app.framework.DefaultsHolder
import app.framework.FrameworkPeer
import app.strings.StringResources
import app.util.loadFrameworks
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.security.PromptFirewall
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The framework card: a remark set in the title and a trusted peer, both kept on disk. */
@RunWith(RobolectricTestRunner::class)
class FrameworkCardTest {

    @Test
    fun remarkAndTrustArePersisted() {
        DataPaths.init(Files.createTempDirectory("fwcard").toFile())
        DefaultsHolder.save(
            FrameworkPeer(
                fingerprint = "a1b2c3d4e5f60718", name = "desk", version = "1.0", frameworkName = "Desk FW",
                address = "127.0.0.1", port = 9100, lastSeen = System.currentTimeMillis(),
            ),
        )
        val strings = StringResources().apply { edit = "Edit"; saveEdit = "Save"; trustFramework = "Trust"; untrust = "Untrust" }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent { FrameworkCardDialog(strings, loadFrameworks().single()) {} }
        view.png()
        assertTrue(view.tapText("Edit")); view.png()
        assertTrue(view.tapText("soltevel")); view.png(); view.type("office box")
        view.png()
        assertTrue(view.tapText("Save")); view.png()
        assertTrue(view.tapText("Trust")); view.png()

        val peer = DefaultsHolder.findByName("desk")!!
        assertEquals("office box" to true, peer.remark to peer.trusted)
        assertTrue(PromptFirewall.isTrusted("desk"))
        val contact = ACPJson.decodeFromString(AcpContactFile.serializer(), File(DataPaths.ACP_TRUSTED, "desk.json").readText())
        assertEquals("office box", contact.remark)
        assertTrue(view.tapText("Untrust"))
    }
}
