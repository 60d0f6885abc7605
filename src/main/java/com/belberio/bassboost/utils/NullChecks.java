package com.belberio.bassboost.utils;

/**
 * Argument checks.
 */
public class NullChecks {

    /**
     * @param reference the value to check.
     * @throws NullPointerException if the value is null.
     */
    public static void checkNotNull(Object reference) {
        // Thrown without a message; the stack trace shows the caller.
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
