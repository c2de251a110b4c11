// Stand-in for banner 1.x (com.youth.banner.Banner), which no registry serves (banner 2.x has
// another API under the same class names). A small working replacement: one page per image item,
// each made and drawn by the ImageLoader, shown one at a time in a ViewPager (so pages can also be
// swiped), advancing every setDelayTime ms after start() while attached and not touched, with
// dots for the pages. A click on a page calls OnBannerClick(position).
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {

    /** Indicator gravities, as banner 1.x's BannerConfig numbers them. */
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;

    private ImageLoaderInterface<?> mImageLoader;
    private List<?> mImages = Collections.emptyList();
    private List<View> mPages = Collections.emptyList();
    private int mDelayTime = 2000;
    private int mIndicatorGravity = 6;
    private OnBannerListener mListener;
    private boolean mStarted;

    /**
     * Here the banner jumps from the last page back to the first, and a swipe stops at either end;
     * the real banner 1.x adds a copy of each end page so it loops on without a jump.
     */
    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1) {
                int next = (mPager.getCurrentItem() + 1) % count;
                // Back to the first page at once rather than scrolling across all of them.
                mPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface<?> imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? Collections.emptyList() : new ArrayList<>(images);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages from the current images, shows the first and starts advancing. */
    public Banner start() {
        mHandler.removeCallbacks(mAdvance);
        List<View> pages = new ArrayList<>();
        if (mImageLoader != null) {
            for (int i = 0; i < mImages.size(); i++) {
                View page = makePage(mImageLoader, mImages.get(i));
                final int position = i;
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnBannerClick(position);
                        }
                    }
                });
                pages.add(page);
            }
        }
        mPages = pages;
        mPager.setAdapter(new PagesAdapter(pages));
        mStarted = true;
        scheduleAdvance();
        invalidate();
        return this;
    }

    private <T extends View> View makePage(ImageLoaderInterface<T> loader, Object path) {
        T page = loader.createImageView(getContext());
        if (page instanceof ImageView) {
            ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        loader.displayImage(getContext(), path, page);
        return page;
    }

    private void scheduleAdvance() {
        mHandler.removeCallbacks(mAdvance);
        if (mStarted && mPages.size() > 1) {
            mHandler.postDelayed(mAdvance, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds still while touched, then goes on.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mAdvance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAdvance();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAdvance();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mPages.size();
        if (count < 2) {
            return;
        }
        float radius = 3 * mDp;
        float step = 12 * mDp;
        float margin = 10 * mDp;
        float width = step * (count - 1) + 2 * radius;
        float left;
        if (mIndicatorGravity == GRAVITY_LEFT) {
            left = margin;
        } else if (mIndicatorGravity == GRAVITY_RIGHT) {
            left = getWidth() - margin - width;
        } else {
            left = (getWidth() - width) / 2;
        }
        float y = getHeight() - margin - radius;
        int current = mPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mDotPaint.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(left + radius + i * step, y, radius, mDotPaint);
        }
    }

    private static final class PagesAdapter extends PagerAdapter {
        private final List<View> mPages;

        PagesAdapter(List<View> pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
