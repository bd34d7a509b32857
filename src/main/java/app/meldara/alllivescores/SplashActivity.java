/*
 * Shows the splash screen, plays a chained animation and then opens MainActivity, forwarding any
 * deep-link URL. The chain runs from the football animation to SloganFadeListener, then to
 * PostDelayListener, which after one more second runs the postDelay runnable built here. The
 * runnable and its Handler are created in onCreate, so the Handler is tied to the main thread's
 * looper. Back presses are swallowed so the sequence cannot be interrupted.
 */
package app.meldara.alllivescores;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import b.b.c.h;

public class SplashActivity extends h {
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final ImageView football = findViewById(R.id.football);
        final ImageView slogan = findViewById(R.id.slogan);
        final Handler handler=new Handler();
        Runnable postDelay=new Runnable() {
            @Override
            public void run() {
                // Intent data wins over extras. The extras are searched only when there is no data
                // URI, and only the "url" key is used. Bundle.getString returns null if that value
                // is not a String.
                String deepLinkURL=null;
                    if(getIntent().getData()!=null)
                    {
                        deepLinkURL=getIntent().getData().toString();
                    }
                    else if (getIntent().getExtras() != null)
                    {
                        for (String key : getIntent().getExtras().keySet())
                        {
                            if (key.equals("url"))
                            {
                                deepLinkURL = getIntent().getExtras().getString(key);
                            }
                        }
                    }
                // Either way finish() removes the splash from the back stack. Back from
                // MainActivity therefore does not return here.
                if(deepLinkURL!=null) {
                    // The deep link goes to MainActivity under the "deeplink" action in the "burl"
                    // extra.
                    startActivity(new Intent(getBaseContext(), MainActivity.class).setAction("deeplink").putExtra("burl", deepLinkURL));
                    finish();
                }
                else{
                    startActivity(new Intent(getApplication(), MainActivity.class));
                    finish();
                }
            }
        };
        // The football returns to its laid-out position (translation 0,0) over 500 ms. Its
        // listener starts the slogan animation only when this one ends.
        football.animate().setDuration(500).translationX(0).translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SloganFadeListener(this,slogan,handler,postDelay));

    }
}
