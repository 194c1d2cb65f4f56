package app.exception;


/**
 * The exception that gets thrown when an unknown field index is encountered.
 */
public class UnknownFieldIndexException extends InvalidArgumentException {

	public UnknownFieldIndexException(int index) {
		// The message combines the fixed prefix with the offending index.
		super("An unknown field for index " + index);
	}

	public UnknownFieldIndexException(String message) {
		super(message);
	}

}
