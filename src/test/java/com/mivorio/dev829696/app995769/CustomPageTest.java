/*
 * Robolectric tests of the web page screen. They check which asset it loads and how its
 * WebViewClient routes in-app, scheme, web and intent: links. They also cover its error dialog and
 * retry, the refresh item, saved state, the back key, downloads and geolocation. The client and
 * listeners are taken from the WebView's shadow and called directly, as page activity would call
 * them. Started intents come from the activity's shadow, and switching on checkActivities makes
 * unresolvable intents throw so the toast paths run.
 */
package com.mivorio.dev829696.app995769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * The screen's own start page in its asset folder; a navigation path replaces index.html
     * within that folder.
     */
    private static final String PAGE = "file:///android_asset/Custompage890877/index.html";

    private Custompage890877 page;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        page = Robolectric.setupActivity(Custompage890877.class);
        webView = (WebView) page.findViewById(R.id.webView1);
        // The client the activity set on its WebView; the tests call its callbacks themselves
        // instead of loading real pages.
        client = shadowOf(webView).getWebViewClient();
    }

    @SuppressWarnings("deprecation")
    private Intent follow(String url) {
        // Every link passed here must be taken over by the app, so true is asserted; the result is
        // the started intent, or null when the link only led to a toast.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(page).getNextStartedActivity();
    }

    private static void noAppsAnswer() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void loadsItsPageOrTheNavigationPage() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage890877.class)
                .putExtra("com.mivorio.dev829696.app995769.NAVIGATION_PAGE", "/more/hours.html");
        Custompage890877 other = Robolectric.buildActivity(Custompage890877.class, intent).setup().get();
        // The path /more/hours.html is appended to the screen's asset folder in place of
        // index.html.
        assertEquals("file:///android_asset/Custompage890877/more/hours.html",
                shadowOf((WebView) other.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void inAppLinkOpensThatScreenOrSaysNoneMatches() {
        // The host names the screen class; a link with no path starts it without a NAVIGATION_PAGE
        // extra.
        Intent gallery = follow("mivorio://Gallery207056");
        assertEquals(Gallery207056.class.getName(), gallery.getComponent().getClassName());

        Intent custom = follow("mivorio://Custompage890877/more/hours.html");
        assertEquals(Custompage890877.class.getName(), custom.getComponent().getClassName());
        assertEquals("/more/hours.html", custom.getStringExtra(AppFlags.NAVIGATION_PAGE));

        // No activity of that name exists, so nothing is started and the failure toast quotes the
        // link.
        assertNull(follow("mivorio://Nowhere"));
        assertEquals(page.getString(R.string.failed_to_open_url, "mivorio://Nowhere"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schemeLinksOpenTheirApps() {
        // A tel: link goes to the dialer with DIAL, and the number in the URI is kept as written.
        Intent dial = follow("tel:+15550100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+15550100", dial.getData().getSchemeSpecificPart());
        assertEquals("mailto:info@example.com", follow("mailto:info@example.com").getDataString());
        assertEquals("geo:40.7,-74.0", follow("geo:40.7,-74.0").getDataString());
        // market and vnd.youtube links go out unchanged as VIEW intents, for whichever app claims
        // the scheme.
        assertEquals("market://details?id=x", follow("market://details?id=x").getDataString());
        Intent video = follow("vnd.youtube:abc");
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:abc", video.getDataString());
    }

    @Test
    public void schemeLinksSayWhenNoAppExists() {
        noAppsAnswer();
        // Each scheme has its own message, and the YouTube link shares the generic URL message.
        String[][] cases = {
                {"tel:+15550100", page.getString(R.string.dialer_not_available)},
                {"mailto:info@example.com", page.getString(R.string.no_email_clients_configured)},
                {"geo:40.7,-74.0", page.getString(R.string.no_app_found_to_open_map_location)},
                {"market://details?id=x", page.getString(R.string.no_app_found_to_open_market_link)},
                {"vnd.youtube:abc", page.getString(R.string.no_app_found_to_open_url)},
        };
        for (String[] c : cases) {
            follow(c[0]);
            // The link is used as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    @SuppressWarnings("deprecation")
    public void webLinksStayInTheViewAndOtherSchemesGoToAnotherApp() {
        // http and https links stay in the WebView: false lets it load the page, and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/news"));
        assertNull(shadowOf(page).getNextStartedActivity());

        assertEquals("ftp://files.example.com/a.pdf", follow("ftp://files.example.com/a.pdf").getDataString());
        // intent: links are unwrapped, so the started intent carries the embedded https target,
        // not the intent: string.
        Intent target = follow("intent://www.example.com/p#Intent;scheme=https;end");
        assertEquals("https://www.example.com/p", target.getDataString());

        noAppsAnswer();
        follow("ftp://files.example.com/a.pdf");
        assertEquals(page.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void loadErrorBlanksThePageAndRetryReloadsIt() {
        client.onPageStarted(webView, "https://www.example.com/news", null);
        // An error for a URL other than the one loading, such as a subresource, shows no dialog.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://www.example.com/other");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://www.example.com/news");
        // An error on the page being loaded swaps in about:blank instead of the WebView's error
        // page, and shows the offline dialog.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry's reload is posted, so idling the main looper runs it before the last loaded URL
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Retry loads the page that failed, not about:blank.
        assertEquals("https://www.example.com/news", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refreshShowsProgressWhileLoadingAndReloadsTheCurrentPage() {
        MenuItem refresh = shadowOf(page).getOptionsMenu().findItem(R.id.refresh);
        client.onPageStarted(webView, PAGE, null);
        // The refresh item's action view is expanded while a page loads and collapsed once loading
        // ends.
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(webView, PAGE);
        assertFalse(refresh.isActionViewExpanded());

        // Even after about:blank has been loaded directly, refresh reloads the page the client
        // last tracked, PAGE.
        webView.loadUrl("about:blank");
        shadowOf(page).clickMenuItem(R.id.refresh);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void savedStateKeepsTheScreensViewsAlongWithThePage() {
        Bundle state = new Bundle();
        page.onSaveInstanceState(state);
        // android:viewHierarchyState is the key under which Activity saves the window's view
        // states; its presence means the screen calls through to the base save.
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }

    @Test
    public void backKeyStepsBackThroughHistory() {
        shadowOf(webView).setCanGoBack(true);
        // Back with history is consumed: exactly one goBack, and the screen stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void downloadOpensInAnAppForItsTypeElseAsAUrl() {
        String url = "https://www.example.com/timetable.pdf";
        // The arguments are the URL, user agent, content disposition, MIME type and length; with a
        // typed PDF the listener offers the file to an app for that type.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 100);
        Intent typed = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", typed.getType());
        assertEquals(url, typed.getDataString());

        noAppsAnswer();
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 100);
        // With no app for the type and no browser either, the generic URL toast shows.
        assertEquals(page.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());

        ComponentName browser = new ComponentName("browser", "Browser");
        IntentFilter webPages = new IntentFilter(Intent.ACTION_VIEW);
        webPages.addCategory(Intent.CATEGORY_DEFAULT);
        webPages.addDataScheme("https");
        // A browser activity for https VIEW gives the fallback a target: the typed intent still
        // matches nothing, so the URL is opened without a type.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, webPages);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 100);
        Intent fallback = shadowOf(page).getNextStartedActivity();
        assertNull(fallback.getType());
        assertEquals(url, fallback.getDataString());
    }

    @Test
    public void geolocationIsRefusedWhileItIsOff() {
        // Starts true so that only an explicit refusal passes; the array lets the anonymous
        // callback write the answer.
        final boolean[] answer = {true};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer[0] = allow;
                    }
                });
        // The prompt is answered at once, with allow false.
        assertFalse(answer[0]);
    }
}
