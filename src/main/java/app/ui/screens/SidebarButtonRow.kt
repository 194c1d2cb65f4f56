/*
 * Lays out two text buttons that end an agent selection. Cancel only clears the selected agent.
 * Delete launches agent removal in the caller's scope and then clears the selection. Labels come
 * from the string resources passed in.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 侧边栏确认操作按钮行（取消 / 删除）。
 */
@Composable
fun SidebarButtonRow(
    settings: StringResources,
    scope: CoroutineScope,
    selectedAgent: MutableState<AgentInfo?>,
    state: AppState,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // ─── 取消按钮 ───
        TextButton(
            onClick = {
                selectedAgent.value = null
            },
            content = {
                Text(text = settings.cancel)
            },
        )

        // ─── 删除按钮 ───
        TextButton(
            onClick = {
                scope.launch {
                    // The key comes from the app state's client state. Because this runs as a
                    // launched coroutine, the selection below is cleared before the deletion
                    // finishes.
                    AgentManager.deleteAgentAndRefresh(state.clientState.key)
                }
                selectedAgent.value = null
            },
            content = {
                Text(text = settings.delete)
            },
        )
    }
}
