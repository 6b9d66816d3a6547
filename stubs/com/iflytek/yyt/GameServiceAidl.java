/*
 * Stand-in for the iFlytek platform's game-info service interface (an AIDL interface), which no
 * registry serves. Stub has the local form only: asInterface answers a Stub living in this
 * process and null for anything else, as no remote side exists.
 */
package com.iflytek.yyt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GameServiceAidl extends IInterface {

    /** Reports the end of a play session as JSON (type, gameTime, exitType, arg1). */
    void stop(String json) throws RemoteException;

    abstract class Stub extends Binder implements GameServiceAidl {
        private static final String DESCRIPTOR = "com.iflytek.yyt.GameServiceAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GameServiceAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof GameServiceAidl ? (GameServiceAidl) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
