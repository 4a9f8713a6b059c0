/* Stand-in for Firebase's DatabaseError; the in-process database never cancels a listener. */
package com.google.firebase.database;

/**
 * Only a message here; the SDK's error also has a code and details.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, null);
    }
}
