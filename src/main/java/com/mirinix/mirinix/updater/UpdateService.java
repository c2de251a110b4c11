/*
 * Keeps one UpdateReceiver registered for three broadcast actions for as long as the service is
 * alive. The service cannot be bound, so it only runs when started, and its lifetime alone decides
 * when those broadcasts are handled.
 */
package com.mirinix.mirinix.updater;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class UpdateService extends Service {
    private UpdateReceiver updateReceiver = new UpdateReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each action is the package name with a suffix appended and no separator, so a package
        // "a.b" listens for "a.bapp.update"; senders must build the same string.
        registerReceiver(updateReceiver,new IntentFilter(getPackageName()+"app.update"));
        registerReceiver(updateReceiver,new IntentFilter(getPackageName()+"app.re_download"));
        registerReceiver(updateReceiver,new IntentFilter(getPackageName()+"app.download_cancel"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver takes the receiver object rather than a filter, so this one call is
        // the teardown for all registrations made in onCreate.
        unregisterReceiver(updateReceiver);
    }
}
