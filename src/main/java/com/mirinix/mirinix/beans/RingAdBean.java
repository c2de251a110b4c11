/*
 * Extends RingBean, so an instance can be stored wherever a RingBean is expected. The isAd flag,
 * false by default, marks the entry as an ad, and the entry carries the ad View, its
 * TTNativeExpressAd object and a width and height for it.
 */
package com.mirinix.mirinix.beans;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class RingAdBean extends RingBean {
    private boolean isAd=false;
    private View mAdView;
    private TTNativeExpressAd mTTNativeAD;
    /**
     * Both sizes stay 0f until their setters run.
     */
    private float mAdViewWidth;
    private float mAdViewHeight;

    public View getmAdView() {
        return mAdView;
    }

    public void setmAdView(View mAdView) {
        this.mAdView = mAdView;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public TTNativeExpressAd getmTTNativeAD() {
        return mTTNativeAD;
    }

    public void setmTTNativeAD(TTNativeExpressAd mTTNativeAD) {
        this.mTTNativeAD = mTTNativeAD;
    }

    public float getAdViewWidth() {
        return mAdViewWidth;
    }

    public void setAdViewWidth(float adViewWidth) {
        this.mAdViewWidth = adViewWidth;
    }

    public float getAdViewHeight() {
        return mAdViewHeight;
    }

    public void setAdViewHeight(float adViewHeight) {
        this.mAdViewHeight = adViewHeight;
    }
}
