// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
// init and start succeed; every ad load then answers "no ad" through the listener's error
// callback, posted on the main looper as the real SDK answers asynchronously. Nothing is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** Error code and message the real SDK gives when it has no ad to fill a request. */
    static final int NO_AD_CODE = 20001;
    static final String NO_AD_MSG = "no ad";

    private static final TTAdManager sManager = new NoAdManager();
    private static volatile boolean sInit;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        if (context == null || config == null || config.getAppId() == null) {
            throw new IllegalArgumentException("TTAdSdk.init needs a context and an app id");
        }
        sInit = true;
    }

    /** Answers on the main looper: success once init has run, otherwise fail. */
    public static void start(final Callback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sInit) {
                    callback.success();
                } else {
                    callback.fail(4000, "sdk not init");
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class NoAdManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
            // The stand-in reads nothing from the device, so it asks for no permission.
        }
    }

    private static final class NoAdNative implements TTAdNative {
        /**
         * The timeout is ignored here and the failure is posted at once; in the real SDK it is the
         * longest wait, in ms, before a splash load is reported as failed.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, NO_AD_MSG));
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noExpressAd(listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noExpressAd(listener);
        }

        private void noExpressAd(final NativeExpressAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }
}
