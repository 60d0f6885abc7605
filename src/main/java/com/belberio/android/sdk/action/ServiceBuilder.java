package com.belberio.android.sdk.action;

/**
 * Builds a ServiceAction from an action id and a service id, with the message optional. The
 * inherited setters delegate to withAction and withMessage, which return this builder as its own
 * type so further chaining continues.
 */
public class ServiceBuilder extends MessageBuilder {
    protected String serviceId;

    @Override
    public MessageBuilder setMessage(String message) {
        return withMessage(message);
    }

    @Override
    public MessageBuilder setAction(String action) {
        return withAction(action);
    }

    public ServiceBuilder withAction(String action) {
        this.actionId = action;
        return this;
    }

    public ServiceBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public ServiceBuilder withId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    @Override
    public Action build() {
        // The action id is checked first, so a missing action id is reported before a missing
        // service id. An empty message is accepted here, unlike in MessageBuilder.
        super.checkActionId();
        if (serviceId == null || serviceId.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setServiceId(String)");
        }

        ServiceAction serviceAction = new ServiceAction();
        serviceAction.message = message;
        serviceAction.serviceId = serviceId;

        return serviceAction;
    }
}
