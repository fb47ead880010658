/*
 * Builds an IOException around another throwable: its message gets the cause's message appended in
 * brackets, and the cause's stack trace and cause link are reused.
 */
package revel.app.fancykeyboard.Utility;

import java.io.IOException;

public class IoExceptions {

    public static IOException wrapException(String message, Throwable cause) {
        IOException exception = new IOException(message + " [" + cause.getMessage() + "]");
        exception.setStackTrace(cause.getStackTrace());
        exception.initCause(cause);
        return exception;
    }
}
