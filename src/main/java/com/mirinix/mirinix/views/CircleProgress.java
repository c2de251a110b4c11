/*
 * Draws a full-circle track and, while running, a round-capped arc that starts at the top and
 * sweeps clockwise by a fraction from 0 to 1. startCartoom records the start time and duration and
 * posts mTicker, which invalidates the view every REFRESH_MS until mRunning goes false.
 * stopCartoom clears the flag and redraws without the arc. getProgressFraction prefers the
 * provider's ratio and falls back to elapsed time, both clamped. Detaching removes the pending
 * tick but keeps mRunning, so reattaching resumes the loop.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring. While running it redraws every REFRESH_MS: the sweep is the provider's
 * current/max progress, or, when the provider gives no usable maximum, the time elapsed over the
 * duration passed to startCartoom (nothing moves when that is not positive either).
 */
public class CircleProgress extends View {

    /**
     * Supplies progress in milliseconds; a max of 0 or less means "unknown".
     */
    public interface ProgressProvider {
        int getCurProgressInMilli();

        int getMaxProgressInMilli();
    }

    private static final long REFRESH_MS = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private ProgressProvider mProvider;
    private boolean mRunning;
    /**
     * Uptime at the last startCartoom; elapsed progress is measured from it, so a restart begins
     * again at zero.
     */
    private long mStartTime;
    private int mDuration;

    /**
     * Self-reposting loop: each run invalidates and queues the next run, and once mRunning is
     * false it returns without reposting, which ends the chain.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            invalidate();
            postDelayed(this, REFRESH_MS);
        }
    };

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp converted to pixels and shared by track and arc, so both rings line up.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(Color.parseColor("#33000000"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#DB2C1F"));
    }

    public void setProvider(ProgressProvider provider) {
        mProvider = provider;
    }

    /**
     * Starts (or restarts) the ring. duration in ms is used only when the provider has no maximum.
     */
    public void startCartoom(int duration) {
        mDuration = duration;
        mStartTime = SystemClock.uptimeMillis();
        mRunning = true;
        // Removing a pending tick first keeps a single chain; otherwise two starts in a row would
        // post two tickers and redraw twice as often.
        removeCallbacks(mTicker);
        post(mTicker);
    }

    public void stopCartoom() {
        mRunning = false;
        removeCallbacks(mTicker);
        // Redraws once so the progress arc, which is drawn only while running, disappears.
        invalidate();
    }

    /**
     * The fraction 0..1 drawn now.
     */
    float getProgressFraction() {
        if (mProvider != null) {
            int max = mProvider.getMaxProgressInMilli();
            // Example: current 1500 of max 6000 gives 0.25, a 90-degree sweep; a current above max
            // clamps to 1.
            if (max > 0) {
                return clamp(mProvider.getCurProgressInMilli() / (float) max);
            }
        }
        if (mDuration > 0) {
            // Example: duration 10000 and 2500 ms since start give 0.25; past the duration the
            // fraction stays at 1.
            return clamp((SystemClock.uptimeMillis() - mStartTime) / (float) mDuration);
        }
        return 0f;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mRunning survives detachment, which removed the pending tick, so the loop is restarted
        // here.
        if (mRunning) {
            post(mTicker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulls the oval in by half the stroke width, so the stroke, which is centred on the
        // oval's edge, is not clipped by the view bounds.
        float inset = mProgressPaint.getStrokeWidth() / 2f;
        mOval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        if (mRunning) {
            // -90 degrees is the top of the circle on Android's canvas, where 0 is the right-hand
            // side and angles grow clockwise.
            canvas.drawArc(mOval, -90, 360 * getProgressFraction(), false, mProgressPaint);
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
