// Stand-in for androidx.activity's result API (ActivityResultRegistry, its owner, launcher and callback),
// served only in the androidx.activity AAR, which this Maven build can't compile against. The registry
// hands out launchers by key, launches through [onLaunch] (the owner's: it answers a synchronous result
// at once, else starts an activity or a permission request) and delivers what the owner passes to [dispatchResult].
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
    abstract fun unregister()
}

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}

abstract class ActivityResultRegistry {
    private class Entry(val contract: ActivityResultContract<*, *>, val callback: ActivityResultCallback<Any?>)

    private val codes = mutableMapOf<String, Int>()
    private val entries = mutableMapOf<Int, Entry>()
    private var nextCode = 0x10000

    /** Starts [input] for [requestCode]: an activity for result, or a permission request. */
    abstract fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I)

    fun <I, O> register(key: String, contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val code = codes.getOrPut(key) { nextCode++ }
        @Suppress("UNCHECKED_CAST")
        entries[code] = Entry(contract, callback as ActivityResultCallback<Any?>)
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                if (code !in entries) throw IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract $contract and input $input.")
                onLaunch(code, contract, input)
            }

            override fun unregister() {
                entries.remove(code)
                codes.remove(key)
            }
        }
    }

    /** Delivers a result the contract already knew, without launching anything. */
    fun <O> dispatchResult(requestCode: Int, result: O): Boolean {
        val entry = entries[requestCode] ?: return false
        entry.callback.onActivityResult(result)
        return true
    }

    /** Delivers a result for [requestCode]; false when no launcher waits for it. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val entry = entries[requestCode] ?: return false
        entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data))
        return true
    }
}
