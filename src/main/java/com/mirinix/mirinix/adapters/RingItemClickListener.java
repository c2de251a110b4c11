/*
 * Callbacks for audio list rows; each gets the bean of the tapped row, and onPlayClick also gets
 * the row's root view.
 */
package com.mirinix.mirinix.adapters;

import android.view.View;

import com.mirinix.mirinix.beans.RingAdBean;

public interface RingItemClickListener {
    void onPlayClick(View view, RingAdBean ringBean);

    void onSetVividClick(RingAdBean ringBean);

    //更多点击事件
    void onSetMoreClick(RingAdBean ringBean);

    void onSetRingClick(RingAdBean ringBean);

    void onSetDownloadClick(RingAdBean ringBean);

    void onSetShareClick(RingAdBean ringBean);
}
