/*
 * Defines a Binder IPC contract through which a transcoding job reports completion, progress and
 * error codes to a listener that may live in another process. A caller wraps a received IBinder
 * with Stub.asInterface, which yields either the local implementation or a Proxy. Each Proxy call
 * writes the descriptor token and its argument into a Parcel and sends a transaction that waits
 * for the reply. On the receiving side, Stub.onTransact checks the token, unpacks the argument and
 * dispatches to the implementing method. Default is an inert implementation whose callbacks do
 * nothing.
 */
package com.renvino.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITranscoderListener extends IInterface {
    void onCompleted(boolean success) throws RemoteException;

    void onProgress(int progress) throws RemoteException;

    void onError(int error) throws RemoteException;

    /**
     * Base class for listener implementations: subclass it, implement the three callbacks, and
     * pass the instance as a Binder so that remote senders reach onTransact.
     */
    public abstract static class Stub extends Binder implements ITranscoderListener {
        private static final String DESCRIPTOR = "com.renvino.media.service.ITranscoderListener";
        static final int TRANSACTION_onCompleted = 1;
        static final int TRANSACTION_onProgress = 2;
        static final int TRANSACTION_onError = 3;

        /**
         * Registering the descriptor lets queryLocalInterface return this object when the binder
         * is used within its own process.
         */
        public Stub() {
            this.attachInterface(this, "com.renvino.media.service.ITranscoderListener");
        }

        /**
         * Returns null for a null binder, and the object itself when it was created in this
         * process, so calls skip parceling. In every other case it returns a new Proxy that
         * forwards calls across the Binder.
         */
        public static ITranscoderListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.renvino.media.service.ITranscoderListener");
                return (ITranscoderListener) (iin != null && iin instanceof ITranscoderListener ? (ITranscoderListener) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each callback case first checks that the sender wrote the same descriptor token, so a
         * parcel built for another interface is rejected. It then writes an empty no-exception
         * header so that the Proxy's readException returns normally. Unknown codes go to Binder's
         * default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.renvino.media.service.ITranscoderListener");
                    // The boolean arrives as an int and any nonzero value counts as true, so a
                    // Proxy sending onCompleted(true) writes 1 and this line reads it back as
                    // true.
                    this.onCompleted(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.renvino.media.service.ITranscoderListener");
                    this.onProgress(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.renvino.media.service.ITranscoderListener");
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                // This case answers a descriptor query by writing the descriptor string, without
                // checking a token first.
                case 1598968902:
                    reply.writeString("com.renvino.media.service.ITranscoderListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is stored; a later call or a null argument
         * returns false and leaves it unchanged. The stored object is shared by every Proxy.
         */
        public static boolean setDefaultImpl(ITranscoderListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ITranscoderListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements ITranscoderListener {
            private IBinder mRemote;
            public static ITranscoderListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.renvino.media.service.ITranscoderListener";
            }

            public void onCompleted(boolean success) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.renvino.media.service.ITranscoderListener");
                    _data.writeInt(success ? 1 : 0);
                    // Flag 0 makes the call wait for the reply. If transact reports false and a
                    // default implementation is set, the call is handed to that implementation
                    // locally; otherwise readException rethrows any exception the remote side
                    // wrote.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onCompleted(success);
                } finally {
                    // Both parcels come from a shared pool, so they are returned in finally even
                    // when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Follows the same path as onCompleted and differs only in the transaction code and
             * the int argument, as does onError.
             */
            public void onProgress(int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.renvino.media.service.ITranscoderListener");
                    _data.writeInt(progress);
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onProgress(progress);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.renvino.media.service.ITranscoderListener");
                    _data.writeInt(error);
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onError(error);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it cannot be sent across Binder. It can
     * be handed to setDefaultImpl as a local fallback.
     */
    public static class Default implements ITranscoderListener {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        public void onCompleted(boolean success) throws RemoteException {
        }

        public void onProgress(int progress) throws RemoteException {
        }

        public void onError(int error) throws RemoteException {
        }
    }
}
