/*
 * Prepares link URIs for intents: tag passes a URI through unchanged, and resolve unwraps an
 * intent: link to its data URI.
 */
package com.mivorio.dev829696.app995769;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class IntentFactory {
    /**
     * The URI that the intent for a link opens. The number is opaque to this app and leaves the
     * URI as it is.
     */
    public static Uri tag(Uri uri, int code) {
        return uri;
    }

    /**
     * The URI to hand to another app for a link: the target of an intent: link, else the link.
     */
    public static Uri resolve(Uri uri) throws URISyntaxException {
        if ("intent".equals(uri.getScheme())) {
            return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).getData();
        }
        return uri;
    }
}
