/*
 * Fluent builder for a plain message action: the setters store the action id and the text, and
 * build checks both before copying the message into a new Action.
 */
package com.belberio.android.sdk.action;

public class MessageBuilder extends BaseBuilder {
    protected String message;

    public MessageBuilder setAction(String action) {
        this.actionId = action;
        return this;
    }

    public MessageBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public Action build() {
        super.checkActionId();

        // A message is mandatory here, unlike in the subclasses; for example, setAction("x")
        // followed by build() throws at this check.
        if (message == null || message.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setMessage(String)");
        }

        Action action = new Action();
        action.message = message;

        return action;
    }
}
