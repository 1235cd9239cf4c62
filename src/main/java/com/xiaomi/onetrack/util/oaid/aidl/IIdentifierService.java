/*
 * Binder interface for a service that reports several identifiers and a limit flag. IdentifierStub
 * is the service side: onTransact maps codes 1 to 5 to getOaid, getVaid, isLimitEnabled, getAaid
 * and getUdid, checks the caller's interface token, and writes a no-exception header followed by
 * the result. IdentifierProxy is the client side and uses the same code numbers, so both
 * numberings must stay in step. asInterface returns a local object when one is attached to the
 * binder and a proxy otherwise.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIdentifierService extends IInterface {
    String getOaid();

    String getUdid(String key);

    boolean isLimitEnabled();

    String getVaid();

    String getAaid(String pkg);

    abstract class IdentifierStub extends Binder implements IIdentifierService {
        public IdentifierStub() {
        }

        /**
         * A null binder yields null, so callers must check the result before calling methods on
         * it.
         */
        public static IIdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 125));
                return iin != null && iin instanceof IIdentifierService ? (IIdentifierService) iin : new IdentifierProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same descriptor is used by every enforceInterface call and is the answer to
            // INTERFACE_TRANSACTION. A caller whose token differs makes enforceInterface throw a
            // SecurityException.
            String descriptor = StringDecoder.decode(new byte[]{}, 180);
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    String oaid = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean limitEnabled = this.isLimitEnabled();
                    reply.writeNoException();
                    // The boolean crosses the binder as an int, 1 for true and 0 for false, and
                    // the proxy treats any non-zero int as true.
                    reply.writeInt(limitEnabled ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The one string argument is read after the token check, which matches the
                    // proxy writing the token first and then pkg.
                    String aaid = this.getAaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(aaid);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String udid = this.getUdid(data.readString());
                    reply.writeNoException();
                    reply.writeString(udid);
                    return true;
                // INTERFACE_TRANSACTION is the standard Binder descriptor query. It skips
                // enforceInterface and only writes the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes not listed here go to Binder.onTransact, which handles the system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class IdentifierProxy implements IIdentifierService {
            private IBinder remote;

            public IdentifierProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            /**
             * Sends transaction 1 with only the interface token and reads one string. An Exception
             * is printed and null is returned, and both parcels are recycled in finally.
             */
            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 48));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 73));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

            /**
             * Unlike the string getters, this catches every Throwable without logging it. Callers
             * therefore cannot tell a failed call from a real false.
             */
            @Override
            public boolean isLimitEnabled() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean limitEnabled = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 2));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Reads the int written by case 3 of onTransact: 1 gives true and 0 gives
                    // false.
                    limitEnabled = reply.readInt() != 0;
                } catch (Throwable e) {
                    // any failure reports "not limited"
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return limitEnabled;
            }

            @Override
            public String getAaid(String pkg) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 56));
                    data.writeString(pkg);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

            @Override
            public String getUdid(String key) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 254));
                    data.writeString(key);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }
        }
    }
}
