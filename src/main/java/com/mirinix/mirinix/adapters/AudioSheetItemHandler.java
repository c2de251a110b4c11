/*
 * Switches the playback widgets of one audio row, each found by id under the given root view: a
 * loading bar, an AudioPlayView and a menu container. Loading shows the bar and hides the play
 * view, playing does the reverse, and cancelling hides both. The menu is shown or hidden
 * separately. Each method returns at once for a null view but expects the ids to exist under a
 * non-null one.
 */
package com.mirinix.mirinix.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.views.AudioPlayView;

/**
 * 音频页：子项处理器
 */
public class AudioSheetItemHandler {

    /**
     * 加载中
     *
     * @param view 主视图
     */
    public static void setLoadPlayMusic(View view) {
        if (view == null) {
            return;
        }
        // Only the play view and loading bar change here; the menu keeps whatever visibility it
        // had.
        AudioPlayView audioPlayView = view.findViewById(R.id.apw_audioview);
        audioPlayView.setVisibility(View.GONE);

        ProgressBar loadingProgressBar = view.findViewById(R.id.loadingbar);
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 正在播放
     *
     * @param view 主视图
     */
    public static void setPlaying(View view) {
        if (view == null) {
            return;
        }
        AudioPlayView audioPlayView = view.findViewById(R.id.apw_audioview);
        audioPlayView.setVisibility(View.VISIBLE);

        ProgressBar loadingProgressBar = view.findViewById(R.id.loadingbar);
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * 取消播放
     *
     * @param view 主视图
     */
    public static void cancelPlay(View view) {
        if (view == null) {
            return;
        }
        ProgressBar loadingProgressBar = view.findViewById(R.id.loadingbar);
        loadingProgressBar.setVisibility(View.GONE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_audioview);
        audioPlayView.setVisibility(View.GONE);
    }

    /**
     * 展示更多功能菜单
     *
     * @param view 主视图
     */
    public static void showMenu(View view) {
        if (view == null) {
            return;
        }

        LinearLayout menuContainer = view.findViewById(R.id.audio_ring_menu_ll);
        menuContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏更多功能菜单
     *
     * @param view 主视图
     */
    public static void hideMenu(View view) {
        if (view == null) {
            return;
        }

        LinearLayout menuContainer = view.findViewById(R.id.audio_ring_menu_ll);
        menuContainer.setVisibility(View.GONE);
    }

    /**
     * The constructor is private, so no instance can be made outside this class.
     */
    private AudioSheetItemHandler() {
    }
}
