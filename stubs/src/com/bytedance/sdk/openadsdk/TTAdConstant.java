// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): the scene a full-screen ad
// is shown in.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
