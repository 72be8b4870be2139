/*
 * Shows a web page inside a WebView, fills the toolbar and an ad slot, and decides for each
 * navigation whether the page loads in place or goes to another app. PageViewClient sends every
 * link through handleUrl, which hands phone, SMS, mail, map, store, video and app links to outside
 * activities and records the last routed address in lastUrl so that a later about:blank navigation
 * can replay it. The fields currentUrl, loading and resumed are shared by the page callbacks, the
 * refresh menu and the lifecycle methods: currentUrl drives retry and refresh, loading drives the
 * refresh spinner, and resumed decides whether an error dialog may appear. A geolocation prompt is
 * parked in geoCallback and geoOrigin until the runtime permission result arrives in
 * onRequestPermissionsResult. The first page comes from an asset path in the launching intent,
 * otherwise from saved state, otherwise from a string resource.
 */
package com.mivorio.dev829696.app995769;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage890877 extends MivorioActivity {

    /**
     * Gates two things: the WebView geolocation setting in onCreate and the answer given to page
     * prompts; while it is false, every origin is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * A single switch that onCreate applies to the zoom, overview and wide-viewport settings.
     */
    private boolean zoomEnabled = true;
    
    /**
     * Holds a WebView location prompt between the permission request and its result;
     * onRequestPermissionsResult answers it and then nulls both fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Fine and coarse location are always requested together, under request code 1.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION, 
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper(); 
    
    private final class PageViewClient extends WebViewClient {
        
        /**
         * The last address routed by handleUrl or its helpers; the about:blank branch reads it to
         * replay that navigation.
         */
        String lastUrl = "";
        
        /**
         * Acts only when the failing URL is the page in currentUrl, so failed images or scripts do
         * not blank the page.
         */
        private void showLoadError(final WebView view, String url) {
        	if(currentUrl != null && currentUrl.equals(url)) {
        		// The onPageStarted callback does not store about:blank in currentUrl, so Retry
        		// and refresh still point at the page that failed.
        		view.loadUrl("about:blank");
        		
        		// The dialog is shown only while the activity is resumed and not finishing,
        		// because a dialog needs a live, visible window.
        		if(resumed && !isFinishing()) {
	        		AlertDialog.Builder builder = new AlertDialog.Builder(Custompage890877.this);
	        		builder.setTitle("No Internet connection");
	        		builder.setMessage("Please check your connection and try again.");
	        		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
	        			@Override
	        			public void onClick(DialogInterface dialog, int which) {
	                        // currentUrl is read when the button is clicked, so a newer page
	                        // started in the meantime is the one reloaded.
	                        if(currentUrl != null) {
	                            view.loadUrl(currentUrl);
	                        }
	        			}
	        		});
	        		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
	        		builder.create().show();
        		}
        	}
        }
        
        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        	// onCreateOptionsMenu reads this flag, so a menu built in the middle of a load can
        	// still show the spinner.
        	loading = false;
        	if(refreshItem != null) {
        		refreshItem.collapseActionView();
        	}
        
            // Writes cookies to persistent storage after each finished page.
            CookieSyncManager.getInstance().sync();

            // Clearing history on the blank error page means canGoBack is false afterwards, so the
            // back key in onKeyDown leaves the activity instead of returning to the blank page.
            if(url.equals("about:blank")) {
            	view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the real page for retry and refresh.
            if(!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            // Expands the refresh action view as a progress indicator; onPageFinished collapses it
            // again.
            refreshMenuItem();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl)
        {
        	showLoadError(view, failingUrl);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
        	// This overload can also report sub-resource failures; the currentUrl check in
        	// showLoadError discards those.
        	showLoadError(view, request.getUrl().toString());
        }
        
        @Override
        public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            // The default handler cancels the load when a certificate error occurs.
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(Build.VERSION_CODES.N)
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads go through handleUrl; a true result stops the WebView from loading
            // the address itself.
            return handleUrl(view, request.getUrl());
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        	// A null or empty address is blocked and is stored as lastUrl.
        	if(urlString == null || urlString.equals("")) {
        		lastUrl = urlString;
        		return true;
        	} else {
            	return handleUrl(view, Uri.parse(urlString));
            }
        }
        
        /**
         * Checks run in order and the first match wins, so an app link is handed to AppFlags
         * whatever its scheme. The method returns false only for web links in the externalLinks
         * branch, the webkit asset path and the final fallback, which are the only cases the
         * WebView loads itself.
         */
        private boolean handleUrl(WebView view, Uri uri) {
        	String scheme = uri.getScheme();
            String urlString = uri.toString();
            
    		if(UrlSchemes.isAppLink(uri)) {
    			// Even when AppFlags cannot open the link, true is returned, so the WebView never
    			// loads it.
    			if(!AppFlags.handleLink(Custompage890877.this, uri)) {
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlSchemes.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
    			}
    			lastUrl = uri.toString();
    			return true;
    		}
    		else if("tel".equals(scheme)) {
    			// The tel address is normalised by UrlSchemes and tagged before use; ACTION_DIAL
    			// opens the dialer with the number filled in and does not place the call.
    			Uri phoneUri = IntentFactory.tag(UrlSchemes.getTelUri(uri), 5432);
    			openIntentWithFallback(Intent.ACTION_DIAL, phoneUri, R.string.dialer_not_available);
    			return true;
    		} else if(!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
    			Uri smsUri = IntentFactory.tag(uri, 5432);
    			openIntentUri(smsUri, scheme);
    			return true;
    		} else if("mailto".equals(scheme)) {
    			Uri mailUri = IntentFactory.tag(uri, 5418);
    			openIntentWithFallback(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
    			return true;
    		} else if("geo".equals(scheme)) {
				Uri geoUri = IntentFactory.tag(uri, 5418);
				openIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
			} else if("market".equals(scheme)) {
				Uri marketUri = IntentFactory.tag(uri, 5432);
				openIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
			} else if("vnd.youtube".equals(scheme)) {
				Uri youTubeUri = IntentFactory.tag(uri, 5383);
				openIntentWithFallback(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
                return true;
	        } else if(externalLinks) {
	        	String finalUrl = null;
	        	Uri finalUri = null;
	        	
	        	try {
	        		if(UrlSchemes.isWebLink(uri)) {
	        			lastUrl = urlString;
	        			return false;
	        		}
	        		
	            	// If resolve throws, finalUri stays null, and the catch block uses that to
	            	// pick which address to show in its message.
	            	finalUri = IntentFactory.resolve(uri);
	            	finalUrl = finalUri.toString();
	            	
	            	try {
	            		AppFlags.openUrl(view.getContext(), finalUrl);
	            	} catch (ActivityNotFoundException e) {
	            		// A missing target app is handled here, so the method still returns true
	            		// with lastUrl set to the resolved address.
	            		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	            	}
	            	lastUrl = finalUrl;
	            	return true;
                } catch (Exception e) {
                	if(UrlSchemes.isWebLink(uri)) {
                		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlSchemes.formatDisplayUrl(UrlSchemes.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                	} else {
                		if(finalUri != null) {
                    		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlSchemes.getDisplayUrl(finalUri)), Toast.LENGTH_SHORT).show();
                    		lastUrl = finalUrl;
                    		return true;
                    	} else {
                    		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlSchemes.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    	}
                	}
                }
                lastUrl = urlString;
	            return true;
	        } else if("file:///android_asset/webkit/".equals(urlString)) {
	            return false;
	        } else if("about:blank".equalsIgnoreCase(urlString)) {
	        	Uri lastUri = Uri.parse(lastUrl);
	        	boolean supported = false;
	        	
	        	if(lastUri != null) {
	        		String lastScheme = lastUri.getScheme();
	        		// Lists the schemes that handleUrl routes outside the WebView, with mivorio
	        		// added; any other scheme is reloaded in place.
	        		supported = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
	        				|| "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
	        				|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);
	            }
	            if(supported) {
	            	handleUrl(view, lastUri);
	            } else {
	            	view.loadUrl(lastUrl);
	            }
	            // Returns true, so the blank page is never loaded by this branch.
	            return true;
	        } else {
	            lastUrl = urlString;
	            return false;
	        }
        }
        
        /**
         * Records lastUrl before the attempt, so an about:blank replay can try again. Any
         * exception shows the toast, not only a missing app, and an errorMessage of 0 gives no
         * toast. The callers in handleUrl ignore the result.
         */
        private boolean openIntentWithFallback(String action, Uri intentUri, int errorMessage) {
        	lastUrl = intentUri.toString();
        	try {
                Intent intent = new Intent(action, intentUri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
            	if(errorMessage != 0) {
            		Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            	}
            	return false;
            }
        }
        
        private boolean openIntentUri(Uri uri, String scheme) {
        	// Like openIntentWithFallback, but the intent is built by AppFlags from the URI and
        	// its scheme, and the error message is fixed.
        	lastUrl = uri.toString();
            try {
                Intent intent = AppFlags.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
    }

    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Each time the quota is exceeded, the new quota is twice the estimate: an estimate of
            // 5 MB becomes a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            if(geolocationEnabled) {
                if(ContextCompat.checkSelfPermission(
                        Custompage890877.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                   ContextCompat.checkSelfPermission(Custompage890877.this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                           PackageManager.PERMISSION_GRANTED) {
                    // With both permissions already granted, the origin is allowed; the third
                    // argument, false, means the WebView does not remember the choice and will ask
                    // again.
                    callback.invoke(origin, true, false);
                } else {
                    // The callback is stored before the request so that onRequestPermissionsResult
                    // can answer it later.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // When the system needs no rationale for either permission, the request goes
                    // straight out; otherwise an explaining dialog comes first.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage890877.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                       !ActivityCompat.shouldShowRequestPermissionRationale(
                               Custompage890877.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Custompage890877.this, LOCATION_PERMISSIONS, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener dialogHandler = new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch(which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK leads to the system request, whose answer arrives in
                                        // onRequestPermissionsResult under code 1.
                                        ActivityCompat.requestPermissions(Custompage890877.this, LOCATION_PERMISSIONS, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel and the cancel listener both deny the stored
                                        // origin, but they leave geoCallback and geoOrigin set.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage890877.this)
                                .setMessage(message).setPositiveButton(android.R.string.ok, dialogHandler).setNegativeButton(android.R.string.cancel, dialogHandler);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    }
                }
            } else {
                // With geolocation switched off, every prompt is denied at once.
                callback.invoke(origin, false, false);
            }
        }
    }
	
	/**
	 * -1 means no colour chosen yet; onCreate then fills it from ThemeResolver.
	 */
	int themeColor = -1;
	private int pendingRequest = -1;
	WebView webView;
	/**
	 * While true, handleUrl uses its externalLinks branch for addresses that match no scheme above
	 * it.
	 */
	private boolean externalLinks = true;
	/**
	 * Set in onResume and cleared in onPause; showLoadError reads it before showing a dialog.
	 */
	private boolean resumed;
    /**
     * The last address that started loading, other than about:blank; used by the error filter,
     * Retry and refresh.
     */
    private String currentUrl;
	private boolean loading = false;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;

    @Override
	protected boolean getHandleCustomWindowColor() {
	    return false;
	}
	
	/**
	 * Calls a public no-argument WebView method by reflection. Lookup or call failures are
	 * swallowed, and nothing happens while webView is null.
	 */
	private void invokeWebViewMethod(String name) {
        if(webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Pauses the WebView and stops cookie syncing together; onResume reverses both.
	    invokeWebViewMethod("onPause");
	    CookieSyncManager.getInstance().stopSync();
	    resumed = false;
	    
	}
	
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Handled only for request code 1 with a prompt still pending; any other result goes to
	    // the superclass.
	    if(requestCode == 1 && geoCallback != null && geoOrigin != null) {
	        // Granted only if every result is granted; an empty array counts as a denial. For
	        // example, granted plus denied gives false.
	        boolean ok = true;
	        if(grantResults.length > 0) {
    	        for(int result : grantResults) {
	    	        if(result != PackageManager.PERMISSION_GRANTED) {
	    	            ok = false;
	    	            break;
	    	        }
	    	    }
	        } else {
	            ok = false;
	        }
	        geoCallback.invoke(geoOrigin, ok, false);
	        // Clearing both fields means a later code-1 result with no pending prompt goes to the
	        // superclass.
	        geoCallback = null;
            geoOrigin = null;
	    } else {
    	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}

    @Override
	protected void onResume() {
	    super.onResume();
	    invokeWebViewMethod("onResume");
	    CookieSyncManager.getInstance().startSync();
	    resumed = true;
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView history goes into the same bundle; onCreate restores it only when the intent
        // carries no page extra.
        webView.saveState(outState);
    }
	
	@Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
	
    protected final void refreshMenuItem() {
        if(refreshItem != null) {
            refreshItem.expandActionView();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override protected String getActivityTitleForAnalytics() {
	    return getString(R.string.Custompage890877_activity_title);
	}
	
	@Override protected String getActivityTypeForAnalytics() {
	    return "Custom Page";
	}
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
    	// Only fills the colour while the -1 marker is still there.
    	if(themeColor == -1) {
    		themeColor = ThemeResolver.getToolbarColor(this);
    	}
        
        setToolbarTitle(R.string.Custompage890877_activity_title);

    	// Must run before the CookieSyncManager.getInstance calls in onResume and onPageFinished.
    	CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageViewClient());
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the database directory inside the app's private data folder from the package
        // name.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        //noinspection deprecation
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure sub-resources load on HTTPS pages, and
            // third-party cookies are accepted; both settings are Lollipop APIs.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, while the on-screen zoom buttons are always hidden.
        webView.getSettings().setDisplayZoomControls(false);
        
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // Tries a view intent with the download's MIME type first, then AppFlags.openUrl with the
        // bare address, then a toast.
        webView.setDownloadListener(new DownloadListener() {
		    @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
		    {
		        Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // we couldn't find an application for this MIME type
                    try {
                        AppFlags.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
		});
		
        String page = "";

        Intent intent = this.getIntent();
        if(intent != null) {
            page = intent.getStringExtra(AppFlags.NAVIGATION_PAGE);
        }
        
        if(page != null && !page.equals("")) {
            String localUrl = "file:///android_asset/Custompage890877" + page;
            webView.loadUrl(localUrl);
        } else {
            // Saved state is used only when no page extra is given; otherwise the address comes
            // from a string resource.
            if(savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                String url = getString(R.string.Custompage890877_webview_content);
                webView.loadUrl(url);
            }
        }

        // The ad goes into contentAdLayout; onDelayedAdLoad asks for the same slot again.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // The menu can be built after a load has already started, so the spinner is turned on
        // here.
        if(loading) {
            refreshMenuItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first and leaves the activity only when there is
        // no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case R.id.refresh:
                if(webView != null) {
                    // Loading currentUrl rather than calling reload means that, after an error has
                    // left about:blank showing, refresh returns to the page that failed.
                    if(currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected boolean isParentReachable() {
       // The parent is reachable only when the material theme is active.
       return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected void setContentView()
    {
        // The layout must provide webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
    
}
