package com.belberio.android.sdk.deeplink.matcher;

import android.net.Uri;

import com.belberio.android.sdk.deeplink.handler.DeeplinkHandler;
import com.belberio.android.sdk.deeplink.pattern.UriPatternUtils;

import java.util.Map;

/**
 * Dispatch deeplinks to the corresponding handlers.
 *
 */
public class UriPatternMatcher
{
	Map<Uri, DeeplinkHandler>	handlers;

	/**
	 * Recommended to use {@link UriPatternMatcherBuilder}
	 */
	UriPatternMatcher()
	{
	}

	/**
	 * Locate an appropriate {@code DeeplinkHandler} that matches the specified
	 * {@code Uri}.
	 *
	 * @param request
	 *            Request that will be dispatched.
	 *
	 * @return DeeplinkHandler if there were a match, <code>null</code> otherwise.
	 *
	 * @see android.net.Uri
	 * @see android.net.Uri#getScheme()
	 * @see android.net.Uri#getHost()
	 * @see android.net.Uri#getPath()
	 */
	public DeeplinkHandler findHandler(Uri request)
	{
		if (request == null)
			throw new IllegalArgumentException("Request URI may not be null");

		// HashMap iteration order is unspecified, so when several patterns match one request,
		// which handler wins is not defined.
		for (Uri pattern : handlers.keySet())
		{
			if (matches(pattern, request))
				return handlers.get(pattern);
		}

		// Returning null here means no pattern matched.
		return null;
	}

	/**
	 * Checks whether the given request matches the specified pattern.
	 *
	 * @param pattern
	 *            Pattern.
	 * @param request
	 *            Request.
	 * @return <code>true</code> if the request matches the pattern, or
	 *         <code>false</code> otherwise.
	 *
	 * @see android.net.Uri
	 * @see android.net.Uri#getScheme()
	 * @see android.net.Uri#getHost()
	 * @see android.net.Uri#getPath()
	 */
	private boolean matches(Uri pattern, Uri request)
	{
		return UriPatternUtils.matches(pattern, request);
	}
}
