/*
 * Binder client for a remote service. The interface g declares the calls, and the nested proxy a_3
 * wraps an IBinder and sends each call as a Parcel transaction headed by an interface token. b
 * sends transaction 3 and returns the reply string, a sends transaction 2 and reports true when
 * the reply int is 0, and d sends transaction 6 with no result. c answers false locally without
 * contacting the service. Failures are caught in every call, so callers get null, false or nothing
 * instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.a;

import app.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface g extends IInterface {

    String b();

    boolean c();

    boolean a();

    void d();

    abstract class a_2 extends Binder implements g {

        public static class a_3 implements g {
            /**
             * All transactions go to this binder; it is set once in the constructor.
             */
            private IBinder remote;

            public a_3(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String b() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 147));
                    this.remote.transact(3, data, reply, 0);
                    // readException rethrows an error sent back by the service, and the catch
                    // below turns it into a null result.
                    reply.readException();
                    String value = reply.readString();
                    // On success, this finally recycles both parcels. The code after the catch
                    // recycles them only when an exception was thrown, so each parcel is recycled
                    // exactly once.
                    try {
                        return value;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    // Remote call failed; fall through and return null.
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            public boolean a() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported = false;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 241));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A reply code of 0 means true.
                    if (reply.readInt() == 0) {
                        supported = true;
                    }
                    try {
                        return supported;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    // On failure, the parcels are recycled here and the method returns false.
                    e.printStackTrace();
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            public boolean c() {
                // Answers locally, with no transaction.
                return false;
            }

            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 231));
                    // With flags 0 the call waits for the reply, which is read only to surface a
                    // remote exception; no value is read.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable e) {
                    // Remote call failed; the parcels are released below.
                }
                reply.recycle();
                data.recycle();
            }
        }
    }
}
