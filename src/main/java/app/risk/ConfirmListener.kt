package app.risk

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A screen whose view model asks the user the high-risk questions of [HighRiskConfirmer]. */
interface ConfirmListener {
    val viewModel: ViewModel
}

private val requests = MutableSharedFlow<ConfirmRequest>(extraBufferCapacity = 16)

/** The questions waiting for the user, for the screen to show. */
val confirmRequests: SharedFlow<ConfirmRequest> get() = requests

suspend fun sendConfirmationRequest(request: ConfirmRequest) {
    requests.emit(request)
}

/** The user's answer to request [id] (from the screen or the notification); false when nobody waits for it. */
fun answerConfirmation(id: Long, allow: Boolean): Boolean =
    HighRiskConfirmer.pendingRequests[id]?.complete(allow) ?: false
