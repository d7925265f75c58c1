/*
 * Moves a statistics map between processes through Binder as transaction 1. Proxy.uploadStatistic
 * writes the descriptor token and the map with Parcel.writeMap. Stub.onTransact checks the token,
 * rebuilds the map with readHashMap and hands it to the implementer's uploadStatistic.
 * Stub.asInterface chooses between the local Stub and a Proxy. Keys and values must be types
 * Parcel can write.
 */
package com.renvino.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder callback: statistics of the media service, uploaded by the app process.
 */
public interface IStatistic extends IInterface {
    void uploadStatistic(Map map) throws RemoteException;

    abstract class Stub extends Binder implements IStatistic {
        private static final String DESCRIPTOR = "com.renvino.media.service.IStatistic";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in, null out. A same-process Stub is returned directly, and any other binder gets a
         * Proxy.
         */
        public static IStatistic asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IStatistic) {
                return (IStatistic) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before any method code.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // The receiver always gets a HashMap. The Stub class's loader is used to
                    // recreate values of the app's own parcelable types.
                    Map _arg0 = data.readHashMap(getClass().getClassLoader());
                    uploadStatistic(_arg0);
                    // Reports success so the caller's readException returns without throwing.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStatistic {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void uploadStatistic(Map map) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(map);
                    // Synchronous call: the sender waits until the receiving side has handled the
                    // map.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, also when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

