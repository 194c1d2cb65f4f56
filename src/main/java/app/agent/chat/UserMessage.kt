/*
 * User text paired with an attachment list of any element type.
 */
package app.agent.chat

/** 用户消息 */
data class UserMessage(
    val content: String,
    val attachments: List<*>,
) : TimedOperation() {
    override fun getLabel(): String = "u_${startNanos}"

    /**
     * Prints as User(...) with both fields, dropping the class name.
     */
    override fun toString(): String = "User(content=$content, attachments=$attachments)"
}
