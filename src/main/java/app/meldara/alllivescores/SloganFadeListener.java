/*
 * Second step of the splash animation chain. When the football animation ends, it animates the
 * slogan to full opacity and translationX 0 over 500 ms, starting from whatever values it
 * currently has. It then hands itself to PostDelayListener, which reads this object's handler and
 * runnable.
 */
package app.meldara.alllivescores;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class SloganFadeListener extends AnimatorListenerAdapter{
    final ImageView slogan;
    final Handler handler;
    final Runnable postDelay;
    public SloganFadeListener(SplashActivity splashActivity, ImageView slogan, Handler handler, Runnable postDelay)
    {
        this.slogan=slogan;
        this.handler=handler;
        this.postDelay=postDelay;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        slogan.animate().setDuration(500).alpha(1).translationX(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new PostDelayListener(this));
    }
}
