// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): the SDK's entry object,
// got from TTAdSdk.getAdManager().
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
