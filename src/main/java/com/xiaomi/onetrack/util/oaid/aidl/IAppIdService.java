/*
 * Client side of a Binder interface that asks a remote service for an app-level id.
 * AppIdStub.asInterface returns the local implementation when the binder lives in this process and
 * otherwise wraps it in AppIdProxy. AppIdProxy.getAppId marshals three strings into transaction 1
 * and reads one string back.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import app.strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IAppIdService extends IInterface {
    abstract class AppIdStub extends Binder implements IAppIdService {
        public AppIdStub() {
        }

        public static IAppIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 104));
                // queryLocalInterface gives a non-null result only for a same-process binder
                // attached under that descriptor, so a remote binder gets a proxy.
                return iin != null && iin instanceof IAppIdService ? (IAppIdService) iin : new AppIdProxy(obj);
            }
        }

        public static class AppIdProxy implements IAppIdService {
            public IBinder remote;

            public AppIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The strings go out in the order packageName, appId, key, and the service must read
             * them in that order. Any Exception, including a remote one rethrown by readException,
             * is printed and null is returned. The finally block recycles both parcels on every
             * path.
             */
            public String getAppId(String packageName, String appId, String key) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 188));
                    data.writeString(packageName);
                    data.writeString(appId);
                    data.writeString(key);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return null;
            }
        }
    }
}
