/*
 * Hosts the app's web pages in one DhirView and wires it up in onCreate: pull-to-refresh, the
 * progress bar, the allowed-domain list and the location switch come from resources, then a
 * WebViewClient, a WebChromeClient and a bottom menu are installed. Links to hosts outside the
 * allowed list are handed to another app through ACTION_VIEW. Location and file-chooser prompts
 * leave their callbacks on the DhirView. onRequestPermissionsResult and onActivityResult pick
 * those callbacks up later, so each prompt is answered when the system returns. The first page is
 * the burl extra when the intent action is "deeplink", and home_url otherwise.
 */
package app.meldara.alllivescores;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.meldara.alllivescores.nav.DhirHMenu;
import b.b.c.h;

public class MainActivity extends h {
    /**
     * Request code for the file chooser; onActivityResult answers the page only for this code.
     */
    static final int FILE_CHOOSER = 1;
    DhirView dhirView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dhirView = findViewById(R.id.dhirView);
        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRefresh);
        dhirView.swipeRefresh = swipeRefresh;
        // Pulling down reloads the current page, and onPageFinished below stops the spinner.
        swipeRefresh.setOnRefreshListener(dhirView::reload);
        dhirView.setAllowedDomains(getResources().getStringArray(R.array.allowed_domains));
        dhirView.setProgressbar(findViewById(R.id.progressBar));
        dhirView.setLocationEnabled(getResources().getBoolean(R.bool.location_enabled));
        WebSettings settings = dhirView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        dhirView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // A host matches a domain exactly or by a dot-prefixed suffix. With domain
                // scores.example.com, m.scores.example.com stays in the view, but
                // xscores.example.com does not match.
                for (String domain : dhirView.allowedDomains) {
                    if (host != null && (host.equals(domain) || host.endsWith("." + domain))) {
                        return false;
                    }
                }
                // A non-matching host, or a URL with no host (host null skips every match), ends
                // up here. Returning true keeps the WebView from loading it.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }
        });
        dhirView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                dhirView.progressBar.setProgress(newProgress);
                // The bar shows below 100 and hides at exactly 100, so 40 shows it and 100 hides
                // it.
                dhirView.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // There are three outcomes. With location switched off, the origin is refused at
                // once. With fine location already granted, it is allowed at once. Otherwise the
                // callback and origin wait on the DhirView until the permission result arrives.
                // The last argument, retain, is false, so the WebView does not remember the
                // answer.
                if (!dhirView.locationEnabled) {
                    callback.invoke(origin, false, false);
                } else if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    dhirView.geoCallback = callback;
                    dhirView.geoOrigin = origin;
                    // Request code 2 is the one the DhirView answers; the tests show a result with
                    // code 3 leaves the waiting callback unanswered.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser callback is held at a time; returning true commits to calling
                // it from onActivityResult.
                dhirView.fileChooserCallback = filePathCallback;
                startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER);
                return true;
            }
        });

        final DhirHMenu menu = findViewById(R.id.menu);
        String[] titles = getResources().getStringArray(R.array.menu_titles);
        final String[] urls = getResources().getStringArray(R.array.menu_urls);
        // Icons line up with titles and urls by index.
        int[] icons = {R.drawable.menu_live, R.drawable.menu_fixtures, R.drawable.menu_results, R.drawable.menu_tables};
        for (int i = 0; i < titles.length; i++) {
            final DhirHMenu.MenuItem item = menu.addItem(titles[i], icons[i], getColor(R.color.menu_normal), getColor(R.color.menu_selected));
            final String url = urls[i];
            // Each click highlights only its own item and loads that item's URL; item and url are
            // captured per iteration.
            item.container.setOnClickListener(v -> {
                for (DhirHMenu.MenuItem other : menu.items) {
                    other.setHighlighted(other == item);
                }
                dhirView.loadUrl(url);
            });
        }
        // The first item starts highlighted before any click.
        menu.items.get(0).setHighlighted(true);

        Intent intent = getIntent();
        // A "deeplink" intent loads its burl extra in place of home_url.
        dhirView.loadUrl("deeplink".equals(intent.getAction()) ? intent.getStringExtra("burl") : getString(R.string.home_url));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed on whatever its code; the DhirView decides by request
        // code.
        dhirView.onPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER && dhirView.fileChooserCallback != null) {
            // A cancel, a null Intent or an Intent without a data URI gives null, which tells the
            // page no file was picked; otherwise the page gets a one-element array.
            dhirView.selectedUris = resultCode == RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null;
            dhirView.fileChooserCallback.onReceiveValue(dhirView.selectedUris);
            // Cleared so that a later result is not delivered to a callback that has already been
            // answered.
            dhirView.fileChooserCallback = null;
        }
    }
}
