/*
 * Client-side proxy for a remote service with four operations. a_2 maps a() to transaction 2, b()
 * to 3 and d() to 6, each a blocking call whose first write is the interface token, while c() is
 * answered locally. Every remote failure is swallowed: a() then yields false, b() yields null and
 * d() simply returns.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.decode.impl.PlaceholderStub;
import guard.runtime.strings.decode.impl.StringDecoder2;

public interface g extends IInterface {
    String b();

    boolean a();

    boolean c();

    void d();

    /**
     * Only the nested proxy class is declared here; it is what wraps a remote binder.
     */
    abstract class a extends Binder implements g {

        public static class a_2 implements g {
            private IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }

            // Not queried remotely; always reports false
            @Override
            public boolean c() {
                return false;
            }

            @Override
            public boolean a() {
                // Starts as false, so any exception before the reply is read leaves the result
                // false.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[0], 193));
                    this.a.transact(2, data, reply, 0);
                    reply.readException();
                    // The reply int is read as a status: 0 maps to true and any other value to
                    // false, for example a reply of 1 gives false.
                    if (reply.readInt() == 0) {
                        result = true;
                    }
                } catch (Throwable t) {
                    // The failure is printed, and execution falls through so both parcels are
                    // still recycled.
                    t.printStackTrace();
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public String b() {
                String result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PlaceholderStub.decode(new byte[0], 217));
                    this.a.transact(3, data, reply, 0);
                    reply.readException();
                    // The returned string may itself be null if the service wrote a null string.
                    result = reply.readString();
                } catch (Throwable t) {
                    // Unlike a(), this failure is not printed; null is the only sign that the call
                    // failed.
                    result = null;
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PlaceholderStub.decode(new byte[0], 202));
                    // Transaction 6 carries no arguments, and any reply beyond the exception
                    // header is ignored.
                    this.a.transact(6, data, reply, 0);
                    // A service-side exception surfaces here and is dropped by the empty catch, so
                    // callers cannot tell whether the call succeeded.
                    reply.readException();
                } catch (Throwable t) {
                }
                // Reached on both success and failure, because the catch swallows every Throwable.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
