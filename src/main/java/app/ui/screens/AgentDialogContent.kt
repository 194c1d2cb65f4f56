/*
 * Shows the actions for an agent card: a delete button guarded by a confirmation dialog, and a
 * close button. AgentDialogContent puts both in one row and passes AgentDialogChrome a callback
 * that removes the agent's folder under DataPaths.AGENTS and then calls onDismiss.
 * AgentDialogChrome picks its layout from an integer mode. Mode 0 gives the delete button and
 * dialog, and any other value gives a top app bar whose back arrow calls the same callback at
 * once.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AgentDialogChrome(
    mode: Int,
    title: String,
    strings: StringResources,
    onAction: () -> Unit
) {
    when (mode) {
        0 -> {
            // The built-in agent gets no delete action
            if (title != "SolteVel") {
                // Remembered inside the name check, so this open/closed flag exists only while
                // this branch is composed. It starts closed, and every button and every dismissal
                // sets it back to false.
                var showDialog by remember { mutableStateOf(false) }
                TextButton(
                    onClick = { showDialog = true },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Text(strings.delete)
                }

                if (showDialog) {
                    // onAction runs only from the confirm button, after the flag is cleared.
                    // Dismissing or cancelling leaves the agent untouched.
                    AlertDialog(
                        onDismissRequest = { showDialog = false },
                        confirmButton = {
                            TextButton(onClick = {
                                showDialog = false
                                onAction()
                            }) {
                                Text(strings.delete)
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { showDialog = false }) {
                                Text(strings.cancel)
                            }
                        },
                        title = { Text(strings.deleteAgent) },
                        text = { Text(strings.deleteAgentConfirm.format(title)) }
                    )
                }
            }
        }
        else -> {
            // Every mode other than 0 lands here, and the back arrow calls onAction on a single
            // tap with no confirmation step.
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onAction) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = strings.back
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ThemeColors.backgroundColor()
                )
            )
        }
    }
}

/**
 * The agent card's actions: delete the agent with its folder (not offered for the built-in agent),
 * and close.
 */
@Composable
fun AgentDialogContent(strings: StringResources, agentName: String, onDismiss: () -> Unit) {
    androidx.compose.foundation.layout.Row {
        AgentDialogChrome(0, agentName, strings) {
            // agentName is used as a child path of the agents directory, and deleteRecursively
            // removes that folder with everything under it. onDismiss is then called whatever
            // Boolean deleteRecursively returns.
            java.io.File(com.soltevel.kernel.DataPaths.AGENTS, agentName).deleteRecursively()
            onDismiss()
        }
        // Closes the card without touching the agent's folder.
        TextButton(onClick = onDismiss) { Text(strings.close) }
    }
}
