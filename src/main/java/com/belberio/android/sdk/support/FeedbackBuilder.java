/*
 * Collects a support address, categories and a body footer, then opens SupportActivity with them.
 * Categories accumulate in call order across calls, and send copies them into an array. The footer
 * wraps the device report between two scissor lines.
 */
package com.belberio.android.sdk.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackBuilder {
    protected final String email;
    protected final List<String> categories;
    protected final StringBuilder extraInformation;

    FeedbackBuilder(String email) {
        // Package-private, so from outside this package it is reached through
        // Mailer.createFeedback; TextUtils.isEmpty alone would already cover null.
        if (email == null || TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Email can't be null or empty !");
        }
        this.email = email;
        this.categories = new ArrayList<>();
        this.extraInformation = new StringBuilder();
    }

    public FeedbackBuilder addDefaultCategories(Context context) {
        String[] defaultCategories = context.getResources().getStringArray(SupportIntegers.support_default_categories);
        return addCategories(defaultCategories);
    }

    public FeedbackBuilder addCategories(String[] categories) {
        // Appends in order and keeps duplicates; passing a null array throws a
        // NullPointerException.
        Collections.addAll(this.categories, categories);
        return this;
    }

    public void send(Context context) {
        SupportActivity.start(context, email, categories.toArray(new String[categories.size()]), buildBody(context));
    }

    private String buildBody(Context context) {
        StringBuilder builder = new StringBuilder();
        // Two leading newlines leave space between the typed message and this footer, since
        // SupportActivity appends the footer directly after the text.
        builder.append("\n");
        builder.append("\n");
        builder.append("----------8<----------").append("\n");
        builder.append(context.getString(SupportConstants.support_extra_information_instruction)).append("\n");
        builder.append("\n");
        builder.append(DeviceInfo.getDeviceInfo(context));
        builder.append(extraInformation);
        builder.append("----------8<----------").append("\n");
        return builder.toString();
    }
}
