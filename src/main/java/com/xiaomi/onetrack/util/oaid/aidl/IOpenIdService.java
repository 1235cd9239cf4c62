/*
 * Client side of a Binder interface that asks a remote service for an open id for a given package
 * name, app id and key. OpenIdStub.asInterface returns a local IOpenIdService when the binder
 * belongs to this process and an OpenIdProxy otherwise. OpenIdProxy.getOpenId sends transaction 1
 * with three strings and reads one string back. The layout matches IAppIdService, but the two
 * interfaces are separate types and are not interchangeable.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenIdService extends IInterface {
    abstract class OpenIdStub extends Binder implements IOpenIdService {
        public OpenIdStub() {
        }

        public static IOpenIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A null local interface, or one of another type, falls through to a proxy over
                // the raw binder.
                IInterface iin = obj.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 104));
                return iin != null && iin instanceof IOpenIdService ? (IOpenIdService) iin : new OpenIdProxy(obj);
            }
        }

        public static class OpenIdProxy implements IOpenIdService {
            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The remote side must read packageName, appId and key in this order. An Exception is
             * printed and null is returned, and the finally block recycles both parcels on every
             * path.
             */
            public String getOpenId(String packageName, String appId, String key) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 250));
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
