/*
 * Static checks on a link's scheme, plus conversions of links to a dialable tel: URI and to
 * readable text.
 */
package com.mivorio.dev829696.app995769;

import android.net.Uri;

/**
 * Sorts the links of a page by scheme and turns them into text for messages.
 */
public class UrlSchemes {
    /** A link to a screen of this app. */
    public static boolean isAppLink(Uri uri) {
        // The match is exact and case-sensitive, unlike the web-link check below.
        return "mivorio".equals(uri.getScheme());
    }

    public static boolean isWebLink(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** The dialer's tel: URI for a tel: link, also one written as tel://number. */
    public static Uri getTelUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.fromParts("tel", number, null);
    }

    /** The link as a reader would write it, without escapes. */
    public static String getDisplayUrl(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** A web address without its scheme and without a trailing slash. */
    public static String formatDisplayUrl(String url) {
        String display = url.replaceFirst("(?i)^https?://", "");
        return display.endsWith("/") ? display.substring(0, display.length() - 1) : display;
    }
}
