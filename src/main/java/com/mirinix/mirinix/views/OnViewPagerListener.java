package com.mirinix.mirinix.views;

/**
 * Page events: setup finished, a page released, or a page selected, each with its position.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     **/
    void onInitComplete();

    /**
     * 释放的位置的监听
     * isNext 为true  查看下一个
     * isNext 为false  查看前一个
     **/
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的位置的监听
     * bottom 为true  滑动到底部
     * bottom 为false  不在底部或者顶部
     **/
    void onPageSelected(int position, boolean bottom);

}
