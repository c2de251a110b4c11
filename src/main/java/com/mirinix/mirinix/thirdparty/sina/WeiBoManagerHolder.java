/*
 * Keeps one shared, lazily created holder for Weibo sharing; callers reach it through getInstance,
 * and init records the context it is given.
 */
package com.mirinix.mirinix.thirdparty.sina;

import android.content.Context;

public class WeiBoManagerHolder {
    public boolean IsInit = false;
    private Context mContext;

    private static final String TAG = "WeiBoManagerHolder";

    /**
     * 静态单实例
     */
    private static WeiBoManagerHolder instance;

    /**
     * 单例设计模式(DCL模式)
     *
     * @return 实例
     */
    public static WeiBoManagerHolder getInstance() {
        // The outer check avoids taking the class lock once the instance exists, and the second
        // check inside the lock stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (WeiBoManagerHolder.class) {
                if (null == instance) {
                    instance = new WeiBoManagerHolder();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public boolean shareToWeiBo(String title, String text, String imagePath) {
        return true;
    }

}
