/*
 * Chooses an IRingManager for the running device by testing checks in a fixed order: a Build.ID
 * prefix, an exact Build.MODEL, then ModelUtil brand and model checks. The first match wins, and
 * RingManagerStanderd is the fallback. A new manager is created on each call and nothing is
 * cached.
 */
package com.mirinix.mirinix.ringmanage;

import android.content.Context;
import android.os.Build;

import com.mirinix.mirinix.ringmanage.model.AliyunOsRingManager;
import com.mirinix.mirinix.ringmanage.model.BaiduOsRingManager;
import com.mirinix.mirinix.ringmanage.model.CoolPadRingManager;
import com.mirinix.mirinix.ringmanage.model.HuaWeiC8813RingManager;
import com.mirinix.mirinix.ringmanage.model.HuaWeiP6RingManager;
import com.mirinix.mirinix.ringmanage.model.HuaWeiRingManager;
import com.mirinix.mirinix.ringmanage.model.MeiZuRingManager;
import com.mirinix.mirinix.ringmanage.model.OPPORingManager;
import com.mirinix.mirinix.ringmanage.model.SamsungRingManager;
import com.mirinix.mirinix.ringmanage.model.VivoRingManager;
import com.mirinix.mirinix.ringmanage.model.XiaomiRingManager;
import com.mirinix.mirinix.utils.ModelUtil;

public class RingManagerFactory {


    public static IRingManager getRingManager(Context context) {

        //有些ROM的Build.id会有特定标识。
        if (Build.ID.startsWith("AliyunOs")) {
            return new AliyunOsRingManager();
        }

        // Exact, case-sensitive comparison with the whole model string.
        if (Build.MODEL.equals("Changhong H5018")) {
            return new BaiduOsRingManager();
        }

        // For a device that passes several checks the earlier one decides, so reordering these
        // lines can change which manager such a device gets.
        if (ModelUtil.isHuaWeiP6()) {
            return new HuaWeiP6RingManager();
        }
        if (ModelUtil.isHuaWeiC8813()) {
            return new HuaWeiC8813RingManager();
        }
        if (ModelUtil.isHuaWeiSpecial()) {
            return new HuaWeiRingManager();
        }

        if (ModelUtil.isOppo()) {
            return new OPPORingManager();
        }
        if (ModelUtil.isVIVO()) {
            return new VivoRingManager();
        }
        if (ModelUtil.isCoolPad()) {
            return new CoolPadRingManager();
        }
        if (ModelUtil.isXIAOMI()) {
            return new XiaomiRingManager();
        }
        // Both checks lead to the same manager.
        if (ModelUtil.isSamSung() || ModelUtil.isOPhone()) {
            return new SamsungRingManager();
        }
        if (ModelUtil.isMeiZu()) {
            return new MeiZuRingManager();
        }
        // Reached by any device that matches none of the checks above.
        return new RingManagerStanderd();
    }


}
