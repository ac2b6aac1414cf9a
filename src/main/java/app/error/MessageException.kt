/*
 * Throwable carrying only a message; catch (e: Exception) blocks do not catch it.
 */
package app.error

class MessageException(message: String) : Throwable(message)
