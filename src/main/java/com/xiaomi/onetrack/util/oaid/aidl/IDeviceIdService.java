/*
 * Proxy for a remote Binder service that returns a device id string through transaction 3, sending
 * nothing but the interface token.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import app.strings.StringDecoder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IDeviceIdService extends IInterface {
    String getDeviceId();

    final class Proxy2 implements IDeviceIdService {
        private IBinder remote;

        public Proxy2(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getDeviceId() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;

            // Any Throwable from writing, transacting or reading is printed and null is returned.
            // Because every Throwable is caught, the recycle calls below run on both paths.
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 41));
                this.remote.transact(3, data, reply, 0);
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
    }
}
