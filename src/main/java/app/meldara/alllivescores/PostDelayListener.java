/*
 * Last link in the splash animation chain: when the slogan animation ends, it waits one second and
 * then runs the splash activity's postDelay runnable on the shared handler, taking both from the
 * SloganFadeListener it was built with.
 */
package app.meldara.alllivescores;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PostDelayListener extends AnimatorListenerAdapter
{
    private final SloganFadeListener sloganFadeListener;
    PostDelayListener(SloganFadeListener sloganFadeListener)
    {
        this.sloganFadeListener=sloganFadeListener;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        this.sloganFadeListener.handler.postDelayed(this.sloganFadeListener.postDelay,1000);
    }
}
