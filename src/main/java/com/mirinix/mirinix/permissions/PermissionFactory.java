/*
 * Picks the IPermissionManager implementation for the device maker reported by MobileUtils,
 * falling back to BasePermission when none matches. It also holds shared constants for permission
 * requests and setting keys.
 */
package com.mirinix.mirinix.permissions;

import com.mirinix.mirinix.permissions.model.HuaWeiPermission;
import com.mirinix.mirinix.permissions.model.MeiZuPermission;
import com.mirinix.mirinix.permissions.model.OppoPermission;
import com.mirinix.mirinix.permissions.model.SamsungPermission;
import com.mirinix.mirinix.permissions.model.VivoPermission;
import com.mirinix.mirinix.permissions.model.XiaoMiPermission;
import com.mirinix.mirinix.permissions.utils.MobileUtils;

public class PermissionFactory {
    public static final int PERMISSION_REQUESt_CODE = 6666;

    public static final String KEY_PERMISSION_BATTERY_WHITE_SETTINGS = "app_battery_white_settings";
    public static final String KEY_PERMISSION_AUTO_START_SETTINGS = "app_auto_start_settings";
    public static final String KEY_PERMISSION_LOCK_SCREEN_SETTINGS = "app_lock_screen_settings";
    public static final String KEY_PERMISSION_BACKGROUND_RUN_SETTING = "app_background_run_settings";


    /**
     * The checks run in a fixed order and the first match wins, so a device that passes two checks
     * gets the earlier implementation; each call returns a new instance.
     */
    public static IPermissionManager getPermissionManager() {
        if (MobileUtils.isHuawei()) {
            return new HuaWeiPermission();
        } else if (MobileUtils.isOPPO()) {
            return new OppoPermission();
        } else if (MobileUtils.isVIVO()) {
            return new VivoPermission();
        } else if (MobileUtils.isXiaomi()) {
            return new XiaoMiPermission();
        } else if (MobileUtils.isMeizu()) {
            return new MeiZuPermission();
        } else if (MobileUtils.isSamsung()) {
            return new SamsungPermission();
        } else {
            return new BasePermission();
        }
    }
}
