/*
 * Connects an express ad held in a RingAdBean to a list shown by an AudioSheetItemAdapter. The
 * bean is added to the list only when the ad finishes rendering, at the index given, with the
 * adapter told of the insert. Picking a dislike reason asks the adapter to remove the ad again.
 * The dislike callback needs mContext as an Activity, so mContext must be set before
 * bindAdListener is called.
 */
package com.mirinix.mirinix;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirinix.mirinix.adapters.AudioSheetItemAdapter;
import com.mirinix.mirinix.beans.RingAdBean;

import java.util.List;

public class BaseUI {

    protected void bindAdListener(final List<RingAdBean> mRingList, final AudioSheetItemAdapter audioRingItemAdapter, final RingAdBean item, final int index) {
        // Without a bean or its ad object, no listener is set, so that ad never enters the list.
        if (item != null && item.getmTTNativeAD() != null) {
            item.getmTTNativeAD().setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A failed render only logs the code; the bean is never inserted, so the list
                    // keeps its size.
                    Log.e("ExpressView", "render fail:" + (code));
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    item.setmAdView(view);
                    // The index must lie between 0 and the list's current size, or add throws
                    // IndexOutOfBoundsException.
                    mRingList.add(index, item);
                    audioRingItemAdapter.notifyItemInserted(index);
                }
            });

            // The cast throws ClassCastException if mContext holds a Context that is not an
            // Activity.
            item.getmTTNativeAD().setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    audioRingItemAdapter.removeADView(item);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    public Context mContext;
}
