/*
 * Message action extended with a store item id, which StoreItemBuilder fills in.
 */
package com.belberio.android.sdk.action;

public class StoreItemAction extends Action {
    protected String storeItemId;

    protected StoreItemAction() {
    }
}
