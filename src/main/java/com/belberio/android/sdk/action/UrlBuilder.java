/*
 * Builds a UrlAction from an action id and a non-empty URL, with an optional message. The
 * inherited setters route through withAction and withMessage so chaining keeps the UrlBuilder
 * type; PackageBuilder overrides these again.
 */
package com.belberio.android.sdk.action;

public class UrlBuilder extends MessageBuilder {
    protected String url;

    @Override
    public MessageBuilder setMessage(String message) {
        return withMessage(message);
    }

    @Override
    public MessageBuilder setAction(String action) {
        return withAction(action);
    }

    public UrlBuilder withAction(String action) {
        this.actionId = action;
        return this;
    }

    public UrlBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public UrlBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public Action build() {
        // No parsing happens here: any non-empty string, such as "abc", passes, and the message
        // may stay null.
        super.checkActionId();
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setUrl(String)");
        }

        UrlAction urlAction = new UrlAction();
        urlAction.message = message;
        urlAction.url = url;

        return urlAction;
    }
}
