/*
 * Robolectric tests that drive MainActivity through the clients it installs on its DhirView. They
 * read back the shadow WebView's last loaded URL, its reload count and the intents the activity
 * started. Each test builds a fresh activity from an empty intent, so it starts on home_url. The
 * location and file-chooser callbacks record their answers in the shared answers list, and the
 * assertions check that list in order.
 */
package app.meldara.alllivescores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.meldara.alllivescores.nav.DhirHMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * An empty Intent has no action, so this activity loads home_url.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    private final DhirView view = main.dhirView;
    private final ShadowWebView web = shadowOf(view);
    /**
     * The chrome client is captured once, and tests call its callbacks directly instead of through
     * page content.
     */
    private final WebChromeClient chrome = web.getWebChromeClient();
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void deepLinkIsLoadedInsteadOfHomePage() {
        assertEquals(main.getString(R.string.home_url), web.getLastLoadedUrl());
        // A second activity built from a deeplink intent shows the burl extra replacing home_url.
        Intent link = new Intent(main, MainActivity.class).setAction("deeplink").putExtra("burl", "https://scores.example.com/match/4");
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("https://scores.example.com/match/4", shadowOf(linked.dhirView).getLastLoadedUrl());
    }

    @Test
    public void menuTapHighlightsThatItemAloneAndLoadsItsPage() {
        DhirHMenu menu = main.findViewById(R.id.menu);
        int selected = main.getColor(R.color.menu_selected);
        // Four items, matching the four icons MainActivity indexes by position.
        assertEquals(4, menu.items.size());
        assertEquals(selected, menu.items.get(0).label.getCurrentTextColor());
        menu.items.get(2).container.performClick();
        for (int i = 0; i < 4; i++) {
            // Highlighting is read from each label's text colour: after the click, only item 2 has
            // the selected colour.
            assertEquals(i == 2, menu.items.get(i).label.getCurrentTextColor() == selected);
        }
        assertEquals(main.getResources().getStringArray(R.array.menu_urls)[2], web.getLastLoadedUrl());
    }

    @Test
    public void allowedHostsAndSubdomainsStayOthersOpenOutside() {
        WebViewClient client = web.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, "https://scores.example.com/live"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://m.scores.example.com/"));
        // The two allowed hosts start no activity, so the intent read next belongs to the third
        // call.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.example.org/"));
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example.org/", outside.getDataString());
    }

    @Test
    public void progressIsShownThenHidden() {
        chrome.onProgressChanged(view, 40);
        assertEquals(40, view.progressBar.getProgress());
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        chrome.onProgressChanged(view, 100);
        assertEquals(View.GONE, view.progressBar.getVisibility());
    }

    private void askLocation() {
        // Only the allow flag is recorded; origin and retain are dropped.
        chrome.onGeolocationPermissionsShowPrompt("https://scores.example.com", (origin, allow, retain) -> answers.add(allow));
    }

    @Test
    public void locationIsAskedForThenAnswered() {
        askLocation();
        // The prompt with no permission granted falls to the request branch, which uses code 2.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(3, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(answers.isEmpty());
        main.onRequestPermissionsResult(2, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        main.onRequestPermissionsResult(2, new String[0], new int[0]);
        main.onRequestPermissionsResult(2, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        askLocation();
        view.setLocationEnabled(false);
        askLocation();
        // Tracing the calls: code 3 records nothing. Code 2 granted gives true, an empty result
        // gives false and denied gives false. Once granted, a prompt answers true at once. With
        // location off, it answers false.
        assertEquals(List.of(true, false, false, true, false), answers);
    }

    @Test
    public void touchTurnsRefreshOffOverScrollOnAndPullReloads() throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // A touch turns the refresh layout off, and an overscroll clamped at the top (clampedY
        // true) turns it back on.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        assertFalse(swipe.isEnabled());
        view.onOverScrolled(0, 0, false, true);
        assertTrue(swipe.isEnabled());
        swipe.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        swipe.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        // The drag goes from y 10 to 1000, well past the layout's trigger distance, so the release
        // starts refreshing.
        swipe.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000));
        swipe.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1000));
        assertTrue(swipe.isRefreshing());
        // The library calls its listener from the spinner's view animation, which Robolectric doesn't draw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, web.getReloadInvocations());
        // onPageFinished is the step that stops the spinner.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
    }

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 100 and only y varies; the meta state is 0.
        return MotionEvent.obtain(now, now, action, 100, y, 0);
    }

    @Test
    public void pickedFilesReachThePageCancelledChooserAnswersNull() {
        Uri file = Uri.parse("content://files/1");
        // The chooser is accepted, and the Chooser below supplies the GET_CONTENT intent that
        // MainActivity starts.
        assertTrue(chrome.onShowFileChooser(view, value -> answers.add(value), new Chooser()));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, ((Uri[]) answers.get(0))[0]);
        // The callback is cleared once it has been answered.
        assertNull(view.fileChooserCallback);
        chrome.onShowFileChooser(view, value -> answers.add(value), new Chooser());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancel with no data answers null.
        assertNull(answers.get(1));
    }

    /**
     * Minimal params: MainActivity uses only createIntent, so the other values are placeholders.
     */
    private static class Chooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[0]; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
    }
}
