package com.belberio.android.sdk.deeplink;

import com.belberio.android.sdk.deeplink.matcher.UriPatternMatcher;

public class DeeplinkManagerBuilder
{
    public DeeplinkManagerBuilder()
    {
    }

    private UriPatternMatcher matcher;

    /**
     * Set the {@link UriPatternMatcher}.
     *
     * @param matcher a <b>UriPatternMatcher</b> that will match {@link Uri} to {@link
     *                DeeplinkHandler}.
     * @return current builder
     */
    public DeeplinkManagerBuilder setUriPatternMatcher(UriPatternMatcher matcher)
    {
        this.matcher = matcher;
        return this;
    }

    /**
     * Create an instance of {@link DeeplinkManager}.
     *
     * @return the instance
     */
    public DeeplinkManager build()
    {
        // A manager without a matcher would fail on its first dispatch, so the missing matcher is
        // reported here instead.
        if (matcher == null)
            throw new IllegalArgumentException("use DeeplinkManager.Builder#setUriPatternMatcher" +
                    "(UriPatternMatcher)");

        // The manager is created with this builder's matcher, so changing the builder afterwards
        // affects no manager already built.
        DeeplinkManager deeplinkManager = new DeeplinkManager();
        deeplinkManager.matcher = matcher;

        return deeplinkManager;
    }
}
