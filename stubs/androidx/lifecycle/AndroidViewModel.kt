// Stand-in for androidx.lifecycle.AndroidViewModel, which only Android's lifecycle-viewmodel AAR holds (Google's
// repository); the build takes ViewModel and viewModelScope from the served lifecycle-viewmodel-desktop instead.
package androidx.lifecycle

import android.app.Application

/** A [ViewModel] that holds the application it was made with. */
open class AndroidViewModel(private val application: Application) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = application as T
}
