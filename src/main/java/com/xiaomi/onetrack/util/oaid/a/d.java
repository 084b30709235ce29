/*
 * Client-side Binder glue for a remote service. The static a(IBinder) turns a raw binder into a d,
 * preferring an in-process object. The nested a_2 proxy sends three strings as transaction 1 and
 * reads one string back.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.decode.impl.PlaceholderStub;
import guard.runtime.strings.decode.impl.StringDecoder2;

public interface d extends IInterface {
    abstract class a extends Binder implements d {
        public static d a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(PlaceholderStub.decode(new byte[0], 50));
            // A local object that does not implement d is ignored, and the binder is wrapped in a
            // proxy instead.
            return (local == null || !(local instanceof d)) ? new a_2(binder) : (d) local;
        }

        public static class a_2 implements d {
            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }

            public String a(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first, then the three arguments in the order the
                    // receiving side reads them.
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[0], 130));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Flag 0 makes this a blocking two-way call that waits for the reply parcel.
                    this.a.transact(1, data, reply, 0);
                    // readException rethrows any error the service reported. Since it is caught
                    // below, callers get null both for remote errors and for transport failures.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Both parcels go back to the pool on every path, including the returns inside
                    // try and catch.
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
