/*
 * After a 300 ms pause, sends one startup prompt: a self-introduction request when userInput is
 * blank, otherwise userInput as the Boost.md bootstrap contents.
 */
package app.ui.screens

import kotlinx.coroutines.delay

class StartupPromptSender(
    private val userInput: String,
    private val messageSink: TaskSource,
) {
    suspend operator fun invoke() {
        delay(300)
        val prompt = if (userInput.isBlank()) {
            "启动。请介绍你自己并询问用户如何配置你的身份。"
        } else {
            "启动。请读取并执行你的工作区引导文件 Boost.md，内容如下：\n\n$userInput"
        }
        messageSink.sendPrompt(prompt, 30)
    }
}
