/*
 * Builds a StoreItemAction from an action id and a store item id, with the message optional. The
 * inherited setters delegate to withAction and withMessage, which return this builder as its own
 * type so further chaining continues.
 */
package com.belberio.android.sdk.action;

public class StoreItemBuilder extends MessageBuilder {
    protected String storeItemId;

    @Override
    public MessageBuilder setMessage(String message) {
        return withMessage(message);
    }

    @Override
    public MessageBuilder setAction(String action) {
        return withAction(action);
    }

    public StoreItemBuilder withAction(String action) {
        this.actionId = action;
        return this;
    }

    public StoreItemBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public StoreItemBuilder withId(String storeItemId) {
        this.storeItemId = storeItemId;
        return this;
    }

    @Override
    public Action build() {
        // The action id is checked before the item id, so a builder with neither set fails on the
        // action id. A null or empty message passes through unchanged.
        super.checkActionId();
        if (storeItemId == null || storeItemId.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setStoreItemId(String)");
        }

        StoreItemAction storeItemAction = new StoreItemAction();
        storeItemAction.message = message;
        storeItemAction.storeItemId = storeItemId;

        return storeItemAction;
    }
}
