/*
 * Checks the IOIfaceService proxy and the IOIfaceNotifier stub at the Parcel level under
 * Robolectric. The Service binder records the transaction code, flags and payload the proxy sends,
 * so tests can assert the wire format: code 155 is one-way with a string, and code 154 is two-way
 * with a binder. The call helper goes the other way: it builds a raw parcel and transacts it into
 * the notifier stub to see what onNotify gets or what the reply holds.
 */
package com.oppo.oiface.aidl;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OIfaceTest {
    /**
     * Plays the remote service. onTransact checks the interface token, then reads a string for
     * code 155 or a strong binder for any other code. Only the second case writes a no-exception
     * header, since only that call has a reply.
     */
    static class Service extends Binder {
        int code, flags;
        String str;
        IBinder binder;

        @Override
        protected boolean onTransact(int c, Parcel d, Parcel r, int f) {
            code = c;
            flags = f;
            d.enforceInterface("com.oppo.oiface.IOIfaceService");
            if (c == 155) {
                str = d.readString();
            } else {
                binder = d.readStrongBinder();
                r.writeNoException();
            }
            return true;
        }
    }

    private final Service svc = new Service();
    private String notified;
    private final IOIfaceNotifier.Stub notifier = new IOIfaceNotifier.Stub() {
        @Override
        public void onNotify(String s) {
            notified = s;
        }
    };

    /**
     * With a null token the parcel stays empty, as the descriptor query needs. Otherwise it
     * carries the token and the string hi, which onNotify should receive.
     */
    private Parcel call(int code, String token) throws Exception {
        Parcel d = Parcel.obtain(), r = Parcel.obtain();
        if (token != null) {
            d.writeInterfaceToken(token);
            d.writeString("hi");
        }
        notifier.transact(code, d, r, 0);
        return r;
    }

    @Test
    public void sendCommandIsOneWay() throws Exception {
        IOIfaceService.Stub.asInterface(svc).sendCommand("cmd");
        assertEquals(155, svc.code);
        assertEquals(IBinder.FLAG_ONEWAY, svc.flags);
        assertEquals("cmd", svc.str);
    }

    @Test
    public void registerNotifierSendsItsBinder() throws Exception {
        IOIfaceService.Stub.asInterface(svc).registerNotifier(notifier);
        assertEquals(154, svc.code);
        assertEquals(0, svc.flags);
        assertSame(notifier, svc.binder);
    }

    @Test
    public void notifierPassesStringToOnNotify() throws Exception {
        call(1, "com.oppo.oiface.IOIfaceNotifier");
        assertEquals("hi", notified);
    }

    @Test
    public void notifierAnswersDescriptorQuery() throws Exception {
        assertEquals("com.oppo.oiface.IOIfaceNotifier",
                call(IBinder.INTERFACE_TRANSACTION, null).readString());
    }

    // Robolectric's Binder.transact writes the exception into the reply, as a real binder does.
    @Test(expected = SecurityException.class)
    public void notifierRefusesOtherToken() throws Exception {
        // The stub's token check fails on other.Token, and readException turns that recorded
        // failure back into a thrown exception.
        call(1, "other.Token").readException();
    }
}
