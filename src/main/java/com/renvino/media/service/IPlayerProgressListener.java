/*
 * Sends the playing position of a media player to another process over Binder. Proxy.onProgress
 * writes the descriptor token, then the player id as an int and the position as a long, and sends
 * transaction 1 synchronously. Stub.onTransact checks the token and reads an int and then a long
 * before calling the implementer's onProgress. Changing the type or order of either argument on
 * only one side would make the receiver misread the parcel. Stub.asInterface decides between the
 * local Stub and a Proxy.
 */
package com.renvino.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback: playing position of the media player with this id.
 */
public interface IPlayerProgressListener extends IInterface {
    void onProgress(int mediaPlayer, long position) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerProgressListener {
        private static final String DESCRIPTOR = "com.renvino.media.service.IPlayerProgressListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, and the in-process Stub itself when there is one, so local calls
         * need no parcel. Any other binder is wrapped in a Proxy.
         */
        public static IPlayerProgressListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlayerProgressListener) {
                return (IPlayerProgressListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered ahead of the method codes.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // SecurityException when the token differs from the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Read as a long, because Proxy writes position with writeLong after the int
                    // id.
                    long _arg1 = data.readLong();
                    onProgress(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPlayerProgressListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgress(int mediaPlayer, long position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mediaPlayer);
                    _data.writeLong(position);
                    // Waits for the reply (flags 0); readException rethrows a failure reported by
                    // the remote onProgress.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels are released on every path.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

