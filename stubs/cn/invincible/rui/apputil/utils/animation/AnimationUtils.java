/*
 * Replacement for the private cn.invincible.rui library: a half turn of a view about its centre.
 */
package cn.invincible.rui.apputil.utils.animation;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtils {

    private static final long DURATION = 500L;

    private AnimationUtils() {
    }

    /**
     * Turns the view 180 degrees about its centre in half a second; the listener hears its start
     * and end.
     */
    public static Animation getRotateAnimationByCenter(Animation.AnimationListener listener) {
        RotateAnimation animation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(listener);
        return animation;
    }
}
