/*
 * URL action that also carries a package name, which PackageBuilder fills in.
 */
package com.belberio.android.sdk.action;

public class PackageAction extends UrlAction {
    protected String packageName;

    protected PackageAction() {
    }

    public String getPackageName() {
        return packageName;
    }
}
