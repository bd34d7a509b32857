package app.meldara.alllivescores;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Last step of the splash sequence, chained from SloganFadeListener.
 */
public class PostDelayListener extends AnimatorListenerAdapter
{
    private final SloganFadeListener outer;
    PostDelayListener(SloganFadeListener outer)
    {
        this.outer=outer;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Navigation starts 1000 ms after the slogan animation ends.
        this.outer.handler.postDelayed(this.outer.postDelay,1000);
    }
}
