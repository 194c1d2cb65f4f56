package app.exception;

import androidx.compose.ui.platform.i_2;

/**
 * The exception that gets thrown when an unknown field index is encountered.
 */
public class UnknownFieldIndexException extends InvalidArgumentException {

	public UnknownFieldIndexException(int index) {
		// The message combines the fixed prefix with the offending index.
		super(i_2.h(index,"An unknown field for index "));
	}

	public UnknownFieldIndexException(String message) {
		super(message);
	}

}
