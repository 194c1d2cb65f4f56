/*
 * Builds a Compose launcher for an activity-result contract whose registration follows the
 * composition. A saved random key names the registration. The registry comes from the composition
 * local, or else from the nearest context wrapper that owns one. A DisposableEffect registers the
 * contract and puts the live launcher in a remembered holder, which the returned launcher forwards
 * through.
 */
package app.util

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import java.util.UUID

@Composable
fun <I, O> rememberActivityResultLauncher(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    // key for rememberSaveable
    val key = rememberSaveable { UUID.randomUUID().toString() }
    // Falls back to unwrapping the context chain. Reaching a context that is not a wrapper leaves
    // null, which then throws.
    val registryOwner = LocalActivityResultRegistryOwner.current ?: run {
        var current: Context = LocalContext.current
        while (current is ContextWrapper && current !is ActivityResultRegistryOwner) {
            current = current.baseContext
        }
        if (current is ContextWrapper) current as ActivityResultRegistryOwner else null
    } ?: throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val registry = registryOwner.activityResultRegistry
    val launcherHolder = remember { ActivityResultLauncherHolder<I>() }
    val launcher = remember {
        ManagedActivityResultLauncher(launcherHolder, currentContract)
    }
    DisposableEffect(registry, key, contract) {
        // The callback reads the updated-state holder, so a new onResult takes effect without
        // registering again. A changed registry, key or contract disposes the old registration and
        // registers again.
        val realLauncher = registry.register(key, contract) { currentOnResult.value(it) }
        launcherHolder.launcher = realLauncher
        onDispose { realLauncher.unregister() }
    }
    return launcher
}
