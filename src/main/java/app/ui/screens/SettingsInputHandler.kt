/*
 * Acts as a text field's value-change callback. Each call first writes the raw input into the text
 * state. If the input parses as an Int, it is then clamped and copied into the view model's
 * settings state, and the constructor's kind picks which setting.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.chat.RequestThrottler

/**
 * 设置页通用文本输入处理器。
 *
 * kind: 0=maxSteps, 1=llmMaxConcurrency, 2=commandTimeoutSec
 */
class SettingsInputHandler(
    private val text: MutableState<String>,
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        when (kind) {
            0 -> {
                text.value = newValue
                // Non-numeric or empty input changes only the text. For example, "500" stores a
                // maxSteps of 200 and "0" stores 1.
                newValue.toIntOrNull()?.let { text ->
                    viewModel.state.value = viewModel.state.value.copy(maxSteps = text.coerceIn(1, 200))
                }
            }
            1 -> {
                text.value = newValue
                newValue.toIntOrNull()?.let { value ->
                    val v = value.coerceIn(1, 50)
                    viewModel.state.value = viewModel.state.value.copy(llmMaxConcurrency = v)
                    // Concurrency is also pushed to the global throttler at once, using the same
                    // clamped value.
                    RequestThrottler.maxConcurrency = v
                }
            }
            else -> {
                text.value = newValue
                // Any kind other than 0 or 1 edits the timeout, clamped to 10–600 seconds, so "5"
                // stores 10.
                newValue.toIntOrNull()?.let { text ->
                    viewModel.state.value = viewModel.state.value.copy(commandTimeoutSec = text.coerceIn(10, 600))
                }
            }
        }
    }
}
