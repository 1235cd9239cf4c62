/*
 * Binder interface with a single OAID query. OaidRequestStub attaches itself under a descriptor in
 * its constructor, so queryLocalInterface on its own binder returns the stub. OaidRequestProxy
 * serves remote binders and sends transaction 1 with no arguments beyond the token.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import app.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOaidRequest extends IInterface {
    String getOaid();

    abstract class OaidRequestStub extends Binder implements IOaidRequest {
        public OaidRequestStub() {
            this.attachInterface(this, StringDecoder2.decode(new byte[]{}, 56));
        }

        /**
         * This asInterface is an instance method, so a stub object is needed to call it. The
         * instanceof test also sends a null local interface to the proxy branch.
         */
        public IOaidRequest asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 122));
                return iin instanceof IOaidRequest ? (IOaidRequest) iin : new OaidRequestProxy(obj);
            }
        }
    }

    class OaidRequestProxy implements IOaidRequest {
        private IBinder remote;

        public OaidRequestProxy(IBinder remote) {
            this.remote = remote;
        }

        /**
         * Any Throwable is printed and null is returned, and the parcels are recycled after the
         * try on every path.
         */
        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            String result = null;

            try {
                _data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 54));
                this.remote.transact(1, _data, _reply, 0);
                _reply.readException();
                result = _reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            _reply.recycle();
            _data.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
