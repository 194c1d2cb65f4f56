/*
 * Packages one English translation as a suspend block that takes a CoroutineScope. It reads the
 * submitter's translateMiddleware and returns toEnglish applied to the text it holds.
 */
package app.ui.screens

import app.hub.TaskSubmitter
import com.soltevel.kernel.llm.TranslateMiddleware
import kotlinx.coroutines.CoroutineScope

internal class TranslateToEnglishCoroutine(
    private val holder: TaskSubmitter,
    private val text: String,
) : suspend (CoroutineScope) -> String {
    override suspend operator fun invoke(scope: CoroutineScope): String {
        // Throws ClassCastException unless the submitter's translateMiddleware is a TranslateMiddleware.
        val translateContext = holder.translateMiddleware as TranslateMiddleware
        return translateContext.toEnglish(text)
    }
}
