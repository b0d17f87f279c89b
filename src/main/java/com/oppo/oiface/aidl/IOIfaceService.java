/*
 * Client side of a Binder service that takes a notifier registration and string commands.
 * asInterface wraps a remote IBinder in Proxy, which writes the interface token and the arguments
 * into a Parcel and transacts with the fixed codes 154 and 155. registerNotifier waits for a
 * reply, while sendCommand is one-way. Stub.onTransact hands every code to Binder's default
 * handling.
 */
package com.oppo.oiface.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOIfaceService extends IInterface {
    void registerNotifier(IOIfaceNotifier iOIfaceNotifier) throws RemoteException;

    void sendCommand(String str) throws RemoteException;

    public static abstract class Stub extends Binder implements IOIfaceService {
        private static class Proxy implements IOIfaceService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void registerNotifier(IOIfaceNotifier iOIfaceNotifier) throws RemoteException {
                // A null notifier is not rejected; it is sent as a null binder.
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oppo.oiface.IOIfaceService");
                    if (iOIfaceNotifier != null) {
                        iBinder = iOIfaceNotifier.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(154, _data, _reply, 0);
                    // readException rethrows an exception that the remote side wrote into the
                    // reply. The finally block recycles both parcels whether the call succeeds or
                    // fails.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendCommand(String args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oppo.oiface.IOIfaceService");
                    _data.writeString(args);
                    // FLAG_ONEWAY: the call returns without waiting, so no reply parcel
                    // is obtained and remote failures never reach the caller.
                    this.mRemote.transact(155, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public static IOIfaceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // An in-process object registered under this descriptor is returned directly. Anything
            // else, including a binder from another process, is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface("com.oppo.oiface.IOIfaceService");
            if (iin == null || !(iin instanceof IOIfaceService)) {
                return new Proxy(obj);
            }
            return (IOIfaceService) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
