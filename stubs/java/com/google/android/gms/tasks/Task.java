/* Stand-in for Play services' Task, as Google Sign-In's stand-in returns it: already finished. */
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    /**
     * Gives null after a failure, where Play services' getResult throws.
     */
    public T getResult() {
        return result;
    }
}
