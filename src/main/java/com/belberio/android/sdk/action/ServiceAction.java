/*
 * Message action extended with a service id, which ServiceBuilder fills in.
 */
package com.belberio.android.sdk.action;

public class ServiceAction extends Action {
    protected String serviceId;

    protected ServiceAction() {
    }
}
