/*
 * Wraps checked errors from database work in one exception type and copies the cause's message, so
 * that message can be shown as is.
 */
package nz.co.ixraria.asithappens.core;

/**
 * A database operation failed. The message is the underlying error's.
 */
public class DBException extends Exception {

    public DBException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
