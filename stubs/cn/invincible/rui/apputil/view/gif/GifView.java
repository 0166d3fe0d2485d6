/*
 * Replacement for the private cn.invincible.rui library: shows a guide picture. The picture is
 * drawn still (its first frame); it is not animated.
 */
package cn.invincible.rui.apputil.view.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

public class GifView extends AppCompatImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(@DrawableRes int resId) {
        setImageResource(resId);
    }
}
