/*
 * Proxy for a remote service that reports an OAID string through transaction 1 and whether that
 * OAID is limited through transaction 2. Neither call sends anything beyond the interface token.
 * Both absorb failures: getOaid then yields null and isOaidLimited yields false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOaidStatus extends IInterface {
    String getOaid();

    boolean isOaidLimited();

    final class Proxy2 implements IOaidStatus {
        private IBinder remote;

        public Proxy2(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            // The parcels are recycled after the try. This runs on every path because the catch
            // covers every Throwable.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;

            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 35));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public boolean isOaidLimited() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean oaidLimited = false;

            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 178));
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int counts as limited: 1 gives true and 0 gives false.
                oaidLimited = reply.readInt() != 0;
            } catch (Throwable e) {
                // any failure reports "not limited"
            }
            data.recycle();
            reply.recycle();
            return oaidLimited;
        }
    }
}
