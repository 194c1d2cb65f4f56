/*
 * Hosts the app's screens in a plain Activity that supplies what Compose and view models expect of
 * an activity: a lifecycle, a view-model store with a default factory, and an activity result
 * registry. Each Activity callback forwards its matching event to the lifecycle registry, so
 * observers follow the real activity. Result launchers go out through startActivityForResult or
 * requestPermissions, and their answers return through onActivityResult and
 * onRequestPermissionsResult into the same registry. The settings view model is made in onCreate,
 * before the content is set.
 */
package com.soltevel.shell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.lambdas.ChatContentLambda
import app.ui.screens.SettingsViewModel
import kotlin.reflect.KClass

/**
 * The app's one Activity. It owns the lifecycle and the view-model store that the composables reach
 * through their locals, holds the settings view model in [appState], and sets [AppRoot] as its content.
 */
class MainActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory, ActivityResultRegistryOwner {
    /**
     * createUnsafe skips LifecycleRegistry's main-thread check, so events must only be sent from
     * the callbacks below.
     */
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore = ViewModelStore()

    /** Builds view models with the Application when they take one, else with no arguments. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            val type = modelClass.java
            // Takes the first public one-argument constructor whose parameter accepts the app's
            // Application class, so a constructor taking Application or Context matches; with
            // none, a public no-argument constructor is required or getConstructor throws.
            val withApp = type.constructors.firstOrNull { it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(application.javaClass) }
            return type.cast(withApp?.newInstance(application) ?: type.getConstructor().newInstance())
        }
    }

    /** Launches for the composables' result launchers: permissions through requestPermissions, the rest for result. */
    override val activityResultRegistry: ActivityResultRegistry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I) {
            // A contract that can answer at once, such as permissions already granted, is
            // dispatched straight away and nothing is launched.
            val sync = contract.getSynchronousResult(this@MainActivity, input)
            if (sync != null) {
                dispatchResult(requestCode, sync.value)
                return
            }
            val intent = contract.createIntent(this@MainActivity, input)
            if (intent.action == ActivityResultContracts.RequestPermission.ACTION_REQUEST_PERMISSIONS) {
                // The permission request keeps the launcher's request code, so
                // onRequestPermissionsResult can route the answer back.
                requestPermissions(intent.getStringArrayExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS)!!, requestCode)
            } else {
                startActivityForResult(intent, requestCode)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // dispatchResult answers false when no launcher owns the request code; only then does the
        // default handling run.
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Rebuilds the answer in the extras shape the RequestPermission contracts parse, delivered
        // as RESULT_OK.
        val data = Intent().putExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS, permissions)
            .putExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        if (!activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    lateinit var appState: MutableState<SettingsViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // ViewModelProvider.create(this) uses this activity's store and default factory, so the
        // model is cleared in onDestroy.
        appState = mutableStateOf(ViewModelProvider.create(this)[SettingsViewModel::class])
        // appState is assigned first: it is lateinit, so content reading it earlier would throw.
        setContent(content = ChatContentLambda(this, 0))
    }

    /** A back press goes to the composition's BackHandlers first. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val content = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
        // The press is consumed only when the first content child is a ComposeView whose
        // onBackPressed returns true; null or false falls through to the default.
        if (content?.onBackPressed() != true) super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // Teardown events go out before super, the reverse of the start-up callbacks, which send
        // theirs after super.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Clearing the store calls onCleared on every model made here, including the one held in
        // appState.
        viewModelStore.clear()
        super.onDestroy()
    }
}
