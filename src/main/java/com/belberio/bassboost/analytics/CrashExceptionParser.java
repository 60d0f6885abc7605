/*
 * Builds short crash descriptions for the Analytics ExceptionReporter. A description is the root
 * cause's simple class name followed by its best stack frame as (@class:method:line), or by the
 * thread name in braces when there is no frame.
 */
package com.belberio.bassboost.analytics;

import android.content.Context;

import com.google.android.gms.analytics.StandardExceptionParser;

import java.util.Collection;

public class CrashExceptionParser extends StandardExceptionParser {

    public CrashExceptionParser(Context context, Collection<String> additionalPackages) {
        super(context, additionalPackages);
    }

    @Override
    public String getDescription(String threadName, Throwable t) {
        return getDescription(getCause(t), getBestStackTraceElement(getCause(t)), threadName);
    }

    @Override
    protected String getDescription(Throwable t, StackTraceElement element, String threadName) {
        StringBuilder builder = new StringBuilder();

        builder.append(t.getClass().getSimpleName());

        if (element != null) {
            final String className = element.getClassName();
            final String readableClassName;
            // A null or empty class name prints as unknown. The method name and line number print
            // as given, so a native frame shows line -2.
            if (className != null && !className.isEmpty()) {
                readableClassName = className;
            } else {
                readableClassName = "unknown";
            }

            builder.append(String.format(" (@%s:%s:%s)",
                    readableClassName,
                    element.getMethodName(),
                    element.getLineNumber()));
        } else {
            // With no frame the thread name is used instead, for example "IllegalStateException
            // {main}".
            builder.append(String.format(" {%s}", threadName));
        }

        return builder.toString();
    }
}
