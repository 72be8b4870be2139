/*
 * Static helpers that build implicit intents for dialing, mail, web pages, maps and sms links. A
 * further helper maps an in-app link's host to a screen class of this package. The dial, mail and
 * map helpers all go through startOrToast, so when no app handles the intent a short toast shows
 * instead of an exception. openUrl leaves that failure to its caller, and handleLink reports an
 * unknown screen by returning false. No state is kept, and every call builds a fresh intent.
 */
package com.mivorio.dev829696.app995769;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * The app's settings and the calls that hand a phone number, an address or a link on to another
 * app or to a screen of this one.
 */
public class AppFlags {
    /** The extra that names the page an in-app link opens. */
    public static final String NAVIGATION_PAGE = "com.mivorio.dev829696.app995769.NAVIGATION_PAGE";

    /** This app offers its photos as wallpaper. */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * Uri.fromParts stores the number as the scheme-specific part, so spaces and a plus sign reach
     * the dialer as written; ACTION_DIAL only fills in the dialer and places no call.
     */
    public static void callPhone(Activity activity, String number) {
        startOrToast(activity, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        // SENDTO with a mailto URI narrows the choice to mail apps; the subject and body travel as
        // extras, not in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startOrToast(activity, intent, R.string.no_email_clients_configured);
    }

    /**
     * Opens the URL in the browser; ActivityNotFoundException reaches the caller when none can.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws; an activity already has a task to start
        // into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a map at "latitude,longitude", with the label on the pin. */
    public static void openMapAtCoordinates(Activity activity, String coordinates, String label) {
        // For coordinates "40.7,-74.0" and label "Club" the query is "40.7,-74.0(Club)", which
        // openMap then encodes into geo:0,0?q=....
        openMap(activity, coordinates + "(" + label + ")");
    }

    /** Opens a map searching for the address; a geo URI labels coordinates only. */
    public static void openMapAtAddress(Activity activity, String address, String label) {
        openMap(activity, address);
    }

    private static void openMap(Activity activity, String query) {
        // geo:0,0 with a q parameter asks the map app to search for the query; Uri.encode escapes
        // spaces, commas and parentheses so they stay inside that parameter.
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))), R.string.no_app_found_to_open_map_location);
    }

    /**
     * Shared by the dial, mail and map helpers: the ActivityNotFoundException thrown when no
     * installed app takes the intent becomes a short toast showing the given string resource.
     */
    private static void startOrToast(Activity activity, Intent intent, int errorMessage) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the screen of this app that an in-app link names by its host, handing the link's path
     * on as the NAVIGATION_PAGE extra. False when the app has no such screen.
     */
    public static boolean handleLink(Activity activity, Uri uri) {
        // An opaque link such as mivorio:Home has no host and so names no screen.
        if (uri.getHost() == null) {
            return false;
        }
        ComponentName screen = new ComponentName(activity, AppFlags.class.getPackage().getName() + "." + uri.getHost());
        try {
            // Asking the package manager first turns an undeclared screen into a false result
            // rather than an ActivityNotFoundException from startActivity.
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent().setComponent(screen);
        String path = uri.getPath();
        if (path != null && !path.equals("")) {
            intent.putExtra(NAVIGATION_PAGE, path);
        }
        activity.startActivity(intent);
        return true;
    }

    /** The intent that writes a message to an sms: or smsto: link's number. */
    public static Intent createIntent(Uri uri, String scheme) {
        // smsto: uses SENDTO, which composes a message to the number; any other scheme, such as
        // sms:, gets VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
