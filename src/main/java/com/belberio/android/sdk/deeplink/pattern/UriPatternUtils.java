/*
 * Decides whether a URI fits a pattern URI: the scheme and host must equal the pattern's unless
 * the pattern's is "*", and each pattern path segment must equal the URI segment at the same index
 * or be "*".
 */
package com.belberio.android.sdk.deeplink.pattern;

import android.net.Uri;

import java.util.List;

/**
 * {@link Uri} validator, utility class.
 *
 */
public class UriPatternUtils
{
    public static boolean matches(Uri pattern, Uri uri)
    {
        if (pattern == null)
            return false;

        if (uri == null)
            return false;

        String patternScheme = pattern.getScheme();
        String uriScheme = uri.getScheme();
        if (!patternScheme.equals("*") && !patternScheme.equals(uriScheme))
            return false;

        String patternHost = pattern.getHost();
        String uriHost = uri.getHost();
        if (!patternHost.equals("*") && !patternHost.equals(uriHost))
            return false;

        List<String> patternPathSegments = pattern.getPathSegments();
        List<String> uriPathSegments = uri.getPathSegments();
        if (patternPathSegments.size() > uriPathSegments.size())
            return false;

        for (int i = 0, size = patternPathSegments.size(); i < size; ++i)
        {
            String patternPathSegment = patternPathSegments.get(i);
            String uriPathSegment = uriPathSegments.get(i);

            if (!patternPathSegment.equals("*") && !patternPathSegment.equals(uriPathSegment))
                return false;
        }

        return true;
    }
}
