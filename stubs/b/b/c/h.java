package b.b.c;

import android.app.Activity;

/**
 * Stand-in for the activity base class (a support-library activity, here under its obfuscated
 * name) that SplashActivity and MainActivity extend: a plain android.app.Activity.
 */
public class h extends Activity {
}
