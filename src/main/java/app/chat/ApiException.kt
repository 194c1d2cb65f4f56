/*
 * Exception that carries an integer code alongside its message.
 */
package app.chat

class ApiException(val code: Int, message: String) : Exception(message)
