package com.belberio.android.sdk.deeplink.matcher;

import android.net.Uri;

import com.belberio.android.sdk.deeplink.handler.DeeplinkHandler;

import java.util.HashMap;
import java.util.Map;

public class UriPatternMatcherBuilder
{
    private Map<Uri, DeeplinkHandler> handlers;

    public UriPatternMatcherBuilder()
    {
        this.handlers = new HashMap<>();
    }

    /**
     * @param pattern a (not null) pattern to match
     * @param handler the corresponding handler
     * @return current builder
     */
    public UriPatternMatcherBuilder addDeeplinkHandler(Uri pattern, DeeplinkHandler handler)
    {
        // The first handler added for a pattern is kept; later ones, and null arguments, are
        // ignored silently.
        if (pattern != null && handler != null && !handlers.containsKey(pattern))
            handlers.put(pattern, handler);

        return this;
    }

    /**
     * Create an instance of {@link UriPatternMatcher}.
     *
     * @return the instance
     */
    public UriPatternMatcher build()
    {
        // An empty map would make every lookup return null, so it is refused at build time.
        if (handlers.size() == 0)
            throw new IllegalArgumentException("use UriPatternMatcher.Builder#addDeeplinkHandler" +
                    "(Uri, DeeplinkHandler)");

        UriPatternMatcher matcher = new UriPatternMatcher();
        // The map is handed over, not copied; adding handlers through this builder afterwards also
        // changes the built matcher.
        matcher.handlers = handlers;

        return matcher;
    }
}
