// Stand-in for the hidden platform interface com.android.internal.telephony.ITelephony, for
// compiling only: android-all 15 has the interface but not endCall / answerRingingCall, and the
// real methods throw RemoteException, which services/CallUtil does not catch. On a device the
// platform's own class is loaded before the app's.
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ITelephony extends IInterface {

    boolean endCall();

    void answerRingingCall();

    abstract class Stub extends Binder implements ITelephony {
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

        /** The local ITelephony behind the binder, or null: there is no remote proxy here. */
        public static ITelephony asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // AIDL-generated asInterface wraps a binder lacking a local interface in Stub.Proxy;
            // this returns null.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITelephony ? (ITelephony) local : null;
        }
    }
}
