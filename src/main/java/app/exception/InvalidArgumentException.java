/*
 * IllegalArgumentException subtype, so it stays unchecked, with message and message-plus-cause
 * constructors.
 */
package app.exception;

public class InvalidArgumentException extends IllegalArgumentException {

	public InvalidArgumentException(String message) {
		super(message);
	}

	public InvalidArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

}
