/*
 * Carries a single callback, onCompletion with an int player id, across a Binder boundary. A
 * receiver subclasses Stub, whose onTransact unpacks transaction code 1 and calls onCompletion. A
 * sender wraps an IBinder with asInterface and gets either the local object or a Proxy. The Proxy
 * writes the interface token and the id, then sends code 1. Both sides must agree on DESCRIPTOR
 * and on that code.
 */
package com.renvino.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback: the media player with this id played to its end.
 */
public interface IPlayerCompletionListener extends IInterface {
    void onCompletion(int mediaPlayer) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerCompletionListener {
        private static final String DESCRIPTOR = "com.renvino.media.service.IPlayerCompletionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerCompletionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only a binder living in this process returns the object that attachInterface
            // registered, so in-process callers skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlayerCompletionListener) {
                return (IPlayerCompletionListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answering the descriptor request lets a remote side check which interface this
            // binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // Rejects a parcel whose token differs from DESCRIPTOR, matching
                    // writeInterfaceToken in Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onCompletion(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPlayerCompletionListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCompletion(int mediaPlayer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mediaPlayer);
                    // Flags 0 make the call synchronous, so the sender blocks until the receiver's
                    // onCompletion returns.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the receiver reported instead of writeNoException.
                    _reply.readException();
                } finally {
                    // The finally block recycles both parcels even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

