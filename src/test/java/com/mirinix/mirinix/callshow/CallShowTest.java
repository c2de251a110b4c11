package com.mirinix.mirinix.callshow;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CallShowTest {
    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        Host host = new Host();
        host.settle();
        System.out.println("services " + host.services());
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        host.settle();
        System.out.println("services " + host.services());
        for (Service s : host.services()) {
            WindowManager wm = (WindowManager) s.getSystemService(Service.WINDOW_SERVICE);
            ShadowWindowManagerImpl sw = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm);
            for (View v : sw.getViews()) {
                System.out.println("view " + v + " " + ((TextView) v.findViewById(R.id.call_show_number_textView)).getText()
                  + " name=" + ((TextView) v.findViewById(R.id.call_show_caller_textView)).getText() + " w=" + v.getWidth());
            }
        }
    }
}
