/*
 * Builds a PackageAction from an action id and a package name, with an optional message and URL.
 * Every inherited setter is overridden to delegate to the matching with* method. Whichever name a
 * caller uses, the same fields are written and this PackageBuilder instance is returned, even
 * where the declared return type is a parent builder.
 */
package com.belberio.android.sdk.action;

public class PackageBuilder extends UrlBuilder {
    protected String packageName;

    @Override
    public UrlBuilder setUrl(String url) {
        return withUrl(url);
    }

    @Override
    public UrlBuilder withMessage(String message) {
        return withMessageText(message);
    }

    @Override
    public UrlBuilder withAction(String action) {
        return withActionId(action);
    }

    @Override
    public MessageBuilder setMessage(String message) {
        return withMessageText(message);
    }

    @Override
    public MessageBuilder setAction(String action) {
        return withActionId(action);
    }

    /**
     * Writes the actionId inherited from BaseBuilder; the setAction and withAction overrides both
     * route here.
     */
    public PackageBuilder withActionId(String action) {
        this.actionId = action;
        return this;
    }

    public PackageBuilder withMessageText(String message) {
        this.message = message;
        return this;
    }

    public PackageBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public PackageBuilder withPackage(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public Action build() {
        // Only the id and the package name are required. The message and url are copied as they
        // are, so an id plus a package alone builds an action whose url and message are null.
        super.checkActionId();
        if (packageName == null || packageName.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setPackage(String)");
        }

        PackageAction packageAction = new PackageAction();
        packageAction.message = message;
        packageAction.url = url;
        packageAction.packageName = packageName;

        return packageAction;
    }
}
