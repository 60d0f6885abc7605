/*
 * Base action holding an optional message; builders in this package fill the protected field and
 * use the protected constructor.
 */
package com.belberio.android.sdk.action;

public class Action extends ActionBase {
    protected String message;

    protected Action() {
    }

    public boolean hasMessage() {
        return message != null && !message.isEmpty();
    }

    public String getMessage() {
        return message;
    }
}
