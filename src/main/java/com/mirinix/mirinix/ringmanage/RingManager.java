/*
 * Static entry points that ask RingManagerFactory for a manager on every call and delegate to it.
 * Every method is synchronized on the class, so only one runs at a time. The setters let
 * exceptions reach the caller, while the getters catch any Exception and return null instead.
 */
package com.mirinix.mirinix.ringmanage;

import android.content.Context;

public class RingManager {

    public synchronized static boolean setRing(Context context, String filePath, String name) {
        return RingManagerFactory.getRingManager(context).setRing(context, filePath, name);
    }

    public synchronized static boolean setAlarm(Context context, String filePath, String name) {
        return RingManagerFactory.getRingManager(context).setAlarm(context, filePath, name);
    }

    /**
     * Delegates to setSms under a different name.
     */
    public synchronized static boolean setSmsAudio(Context context, String filePath, String name) {
        return RingManagerFactory.getRingManager(context).setSms(context, filePath, name);
    }

    public synchronized static RingInfo getCurrentRingtone(Context context) {
        RingInfo ringInfo;
        try {
            ringInfo = RingManagerFactory.getRingManager(context).getCurrentRingtone(context);
        } catch (Exception e) {
            // null here means the lookup failed; a manager may also return null on its own.
            ringInfo = null;
        }
        return ringInfo;
    }

    public synchronized static RingInfo getCurrentAlarm(Context context) {
        RingInfo ringInfo = null;
        try {
            ringInfo = RingManagerFactory.getRingManager(context).getCurrentAlarm(context);
        } catch (Exception e) {
        }
        return ringInfo;
    }

    public synchronized static RingInfo getCurrentSms(Context context) {
        RingInfo ringInfo = null;
        try {
            ringInfo = RingManagerFactory.getRingManager(context).getCurrentSms(context);
        } catch (Exception e) {
        }
        return ringInfo;
    }
}
