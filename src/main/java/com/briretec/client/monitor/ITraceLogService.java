/*
 * Defines a binder contract of three calls and a hand-written Stub/Proxy pair that carries them
 * across processes. A client wraps the service's IBinder with Stub.asInterface and calls methods
 * on the returned object. In another process that object is a Proxy, which writes the interface
 * token and an optional string into a Parcel and transacts. On the service side, Stub.onTransact
 * checks the token, reads the same fields in the same order and dispatches to the concrete addLog,
 * triggerUpload or triggerUploadAll. Both ends must agree on DESCRIPTOR and the transaction codes.
 */
package com.briretec.client.monitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of TraceLogService: other processes hand their trace logs to the one that
 * uploads them.
 */
public interface ITraceLogService extends IInterface {

    void addLog(String log) throws RemoteException;

    void triggerUpload() throws RemoteException;

    void triggerUploadAll() throws RemoteException;

    abstract class Stub extends Binder implements ITraceLogService {
        private static final String DESCRIPTOR = "com.briretec.client.monitor.ITraceLogService";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION, and Proxy and onTransact
         * share these constants. Both ends of a connection must use the same numbering, or calls
         * are dispatched to the wrong method.
         */
        static final int TRANSACTION_addLog = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_triggerUpload = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_triggerUploadAll = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in
         * asInterface returns it directly when caller and service share a process, skipping
         * parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy that transacts.
         */
        public static ITraceLogService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITraceLogService) {
                return (ITraceLogService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addLog:
                    // enforceInterface rejects a parcel whose leading token is not DESCRIPTOR,
                    // which Proxy.call always writes first.
                    data.enforceInterface(DESCRIPTOR);
                    addLog(data.readString());
                    // Marks success, so the caller's reply.readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_triggerUpload:
                    data.enforceInterface(DESCRIPTOR);
                    triggerUpload();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_triggerUploadAll:
                    data.enforceInterface(DESCRIPTOR);
                    triggerUploadAll();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITraceLogService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addLog(String log) throws RemoteException {
                call(TRANSACTION_addLog, log, true);
            }

            @Override
            public void triggerUpload() throws RemoteException {
                call(TRANSACTION_triggerUpload, null, false);
            }

            @Override
            public void triggerUploadAll() throws RemoteException {
                call(TRANSACTION_triggerUploadAll, null, false);
            }

            /**
             * Shared by all three calls. hasArg decides whether a string follows the token, and it
             * must mirror onTransact, where only addLog reads one. Flags 0 makes the transaction
             * synchronous, so the caller blocks until the service returns, and readException
             * rethrows an exception reported in the reply. Both parcels are recycled in finally
             * even when transact throws.
             */
            private void call(int code, String arg, boolean hasArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (hasArg) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
