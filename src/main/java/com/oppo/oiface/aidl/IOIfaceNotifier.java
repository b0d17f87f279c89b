/*
 * Receives string notifications over Binder: a caller sends FIRST_CALL_TRANSACTION with the
 * interface token and one string, and Stub.onTransact checks the token, reads the string and
 * passes it to the subclass's onNotify. INTERFACE_TRANSACTION is answered with the descriptor, and
 * any other code goes to Binder's default handling.
 */
package com.oppo.oiface.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOIfaceNotifier extends IInterface {
    void onNotify(String s) throws RemoteException;

    public static abstract class Stub extends Binder implements IOIfaceNotifier {
        public Stub() {
            attachInterface(this, "com.oppo.oiface.IOIfaceNotifier");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                // enforceInterface rejects a parcel whose token differs from the descriptor
                // attached in the constructor, so the two strings must stay identical.
                data.enforceInterface("com.oppo.oiface.IOIfaceNotifier");
                onNotify(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.oppo.oiface.IOIfaceNotifier");
                return true;
            }
        }
    }
}
