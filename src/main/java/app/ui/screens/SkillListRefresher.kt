package app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.framework.AppHolder
import app.util.loadFrameworks
import kotlinx.coroutines.delay

// Reloads the skill list every 10 seconds for as long as the caller stays active.
internal suspend fun refreshSkillList(skills: SnapshotStateList<PeerInfo>) {
    // The first reload waits ten seconds after init, and each later reload waits another ten.
    AppHolder.instance?.init()
    delay(10_000)
    while (true) {
        val next = loadFrameworks()
        // Clearing and then adding updates this state list in place, so its observers see the new
        // items.
        skills.clear()
        skills.addAll(next)
        delay(10_000)
    }
}
