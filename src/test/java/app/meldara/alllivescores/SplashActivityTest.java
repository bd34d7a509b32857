/*
 * Tests SplashActivity's delayed hand-off. Each launch intent goes through opened, which checks
 * that nothing has started at 500 ms even after back is pressed. It then checks that by 3000 ms
 * the splash is finishing and has started MainActivity. The tests read the deeplink action and
 * burl extra that the launch turned into.
 */
package app.meldara.alllivescores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String LINK = "https://scores.example.com/match/1";
    private static final String EXTRA = "https://scores.example.com/match/2";

    /** Runs the splash sequence, with back pressed on the way, and returns what it opened. */
    private Intent opened(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Pressing back early must neither finish the splash nor start anything.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A further 2500 ms brings the total to 3000 ms, by which point the hand-off must have
        // happened.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launchOpensMainActivityAndFinishes() {
        Intent next = opened(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launcher start passes neither action nor burl, so MainActivity loads home_url.
        assertNull(next.getAction());
        assertNull(next.getStringExtra("burl"));
    }

    @Test
    public void dataUriAndUrlExtraBecomeDeepLinkDataUriFirst() {
        Intent next = opened(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertEquals("deeplink", next.getAction());
        assertEquals(LINK, next.getStringExtra("burl"));
        next = opened(new Intent().putExtra("url", EXTRA));
        assertEquals("deeplink", next.getAction());
        assertEquals(EXTRA, next.getStringExtra("burl"));
        // When a launch has both, the data URI wins over the url extra.
        assertEquals(LINK, opened(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).putExtra("url", EXTRA)).getStringExtra("burl"));
    }
}
