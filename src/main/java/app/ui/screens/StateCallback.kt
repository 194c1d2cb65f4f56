package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation

// kind 0 replaces the text, kind 1 puts the quote above it, any other kind resumes the waiting continuation
class StateCallback(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> { (target as MutableState<String>).value = it as String }
            // Kind 1 prepends: with value "b" and input "a", the state becomes "a\nb".
            1 -> { val s = target as MutableState<String>; s.value = it as String +"\n"+s.value }
            else -> { (target as Continuation<Unit>).resumeWith(Result.success(Unit)); Unit }
        }
    }
}
