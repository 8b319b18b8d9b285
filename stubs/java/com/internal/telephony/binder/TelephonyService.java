// Stand-in for the binder interface of the hidden telephony service (AIDL-shaped; no call is made on it).
package com.internal.telephony.binder;

import android.os.IBinder;
import android.os.IInterface;

public interface TelephonyService extends IInterface {

    abstract class Stub extends android.os.Binder implements TelephonyService {
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

        /** The local interface when the binder is in this process, else a proxy of it. */
        public static TelephonyService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TelephonyService) {
                return (TelephonyService) local;
            }
            return new TelephonyService() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
