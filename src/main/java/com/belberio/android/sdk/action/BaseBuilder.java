/*
 * Shared builder state: holds the action id and rejects a null or empty id before any build
 * proceeds.
 */
package com.belberio.android.sdk.action;

public abstract class BaseBuilder {
    protected String actionId;

    protected void checkActionId() {
        if (actionId == null || actionId.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setId(String)");
        }
    }
}
