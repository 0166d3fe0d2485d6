/*
 * Replacement for the private cn.invincible.rui library: a round progress bar (0 to 100) drawn as
 * an arc over a ring, with the percentage in the middle.
 */
package cn.invincible.rui.apputil.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

    private static final long MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mOval = new RectF();

    private long mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6 * density);
        mRingPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(6 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * density);
    }

    /**
     * @param progress 0 to 100; values outside are drawn at the nearest end
     */
    public void setProgress(long progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(mOval, mRingPaint);
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mArcPaint);
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
