/*
 * Binder plumbing for a service that returns one string. The abstract b registers itself as the
 * local object for its descriptor, and its a(IBinder) returns such a local f when one is found or
 * wraps a remote binder in proxy a. The proxy sends transaction 1 with only the interface token
 * and reads a string reply.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.decode.impl.PlaceholderStub;
import guard.runtime.strings.decode.impl.StringDecoder2;

public interface f extends IInterface {
    String a();

    abstract class b extends Binder implements f {
        public b() {
            // Attaching here is what lets queryLocalInterface return this object when the binder
            // lives in the same process.
            attachInterface(this, StringDecoder2.decode(new byte[0], 76));
        }

        // Uses the local interface when one is registered for the descriptor, else wraps the binder
        public f a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(StringDecoder2.decode(new byte[0], 26));
            if (local instanceof f) {
                return (f) local;
            }
            return new f.a(binder);
        }
    }

    class a implements f {
        private IBinder a;

        public a(IBinder remote) {
            this.a = remote;
        }

        @Override
        public String a() {
            String result;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(PlaceholderStub.decode(new byte[0], 253));
                // No arguments follow the token; the request consists of the token alone, sent as
                // a blocking call.
                this.a.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                // Catching Throwable means the recycle calls below always run, and any failure
                // comes back as null.
                t.printStackTrace();
                result = null;
            }
            reply.recycle();
            data.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.a;
        }
    }
}
