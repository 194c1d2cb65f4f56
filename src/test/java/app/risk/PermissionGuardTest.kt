package app.risk

import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PermissionGuardTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun anAgentsLevelIsSavedAndOthersStayStandard() {
        DataPaths.init(tmp.root)
        PermissionGuard.ensureLoaded()
        assertTrue(PermissionGuard.setPermission("scout", PermissionLevel.TRUSTED))
        assertEquals(PermissionLevel.TRUSTED, PermissionGuard.levels["scout"])
        assertEquals(null, PermissionGuard.levels["other"])
        assertTrue(File(DataPaths.CONFIG, "agent_permissions.json").readText().contains("\"scout\":\"TRUSTED\""))
    }
}
