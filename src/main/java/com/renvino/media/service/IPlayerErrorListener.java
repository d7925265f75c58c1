/*
 * Carries a media player error across processes as a Binder call. Stub.asInterface turns any
 * IBinder for this interface into an IPlayerErrorListener: a caller in the same process calls
 * onError directly, and a caller in another process goes through Proxy, which packs the call into
 * a Parcel and sends it as transaction 1. On the receiving side Stub.onTransact checks the
 * interface token, reads the three ints back in the order Proxy wrote them and calls the
 * implementer's onError. The descriptor string ties both sides together: it is attached to each
 * Stub, written as the token and checked again on receipt.
 */
package com.renvino.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback: an error of the media player with this id.
 */
public interface IPlayerErrorListener extends IInterface {
    void onError(int mediaPlayer, int what, int extra) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerErrorListener {
        private static final String DESCRIPTOR = "com.renvino.media.service.IPlayerErrorListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder living in this process hands back its own Stub,
         * so calls skip parceling, while a remote binder is wrapped in a new Proxy.
         */
        public static IPlayerErrorListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlayerErrorListener) {
                return (IPlayerErrorListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface query with the descriptor before any method code
            // is looked at.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // Throws SecurityException when the caller's token is not this descriptor. The
                    // reads below must keep the order Proxy writes in: player id, what, extra.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    onError(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than 1 go to Binder, which returns false for codes it does not
                    // know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPlayerErrorListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onError(int mediaPlayer, int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mediaPlayer);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    // Flag 0 makes the call wait for the reply; readException then rethrows here
                    // an exception the remote onError reported.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

