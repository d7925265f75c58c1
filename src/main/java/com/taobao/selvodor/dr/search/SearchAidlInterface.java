/*
 * Defines a two-call Binder contract that returns a text summary and a paged patient search
 * result, split into a Stub that serves calls and a Proxy that makes them. A caller turns an
 * IBinder into the interface through Stub.asInterface. It gets back either the local Stub itself
 * or a Proxy around a remote binder. Proxy methods write the interface token and arguments into a
 * Parcel, transact with a numeric code, and read back an exception header and then the result.
 * Stub.onTransact reads that same sequence on the serving side, calls the abstract method and
 * writes the reply. Methods that check the static $ipChange field hand their call to it when it is
 * set, passing a signature string, the receiver and the arguments, and return its result instead.
 */
package com.taobao.selvodor.dr.search;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface SearchAidlInterface extends IInterface {
    public static abstract class Stub extends Binder implements SearchAidlInterface {
        public transient static IpChange $ipChange;
        /**
         * Written first into each Proxy request and checked by enforceInterface on the serving
         * side. It is also the key that attachInterface registers, so both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.taobao.selvodor.dr.search.SearchAidlInterface";
        /**
         * Proxy passes the literals 1 and 2 rather than these constants, and onTransact switches
         * on the same literals, so renumbering a call means changing all three places.
         */
        public static final int TRANSACTION_getAllInfo = 1;
        public static final int TRANSACTION_getData = 2;

        public static class Proxy implements SearchAidlInterface {
            public transient static IpChange $ipChange;
            /**
             * Binder of the serving side; each Proxy call goes through its transact.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this});
                }
                return this.mRemote;
            }

            public String getAllInfo() throws RemoteException {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getAllInfo.()Ljava/lang/String;", new Object[]{this});
                }
                // Both parcels come from the pool and go back in the finally block, even when
                // transact, readException or readString throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call, so reply is filled before
                    // transact returns.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception that the serving side wrote in place of
                    // writeNoException, so the string is read only on success.
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getInterfaceDescriptor.()Ljava/lang/String;", new Object[]{this});
                }
                return Stub.DESCRIPTOR;
            }

            public SearchPatientListAllOutData getData(String userName, String curPage, String pageSize, String docId) throws RemoteException {
                IpChange ipChange = $ipChange;
                SearchPatientListAllOutData searchPatientListAllOutData;
                if (ipChange != null) {
                    return (SearchPatientListAllOutData) ipChange.ipc$dispatch("getData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/selvodor/dr/search/SearchPatientListAllOutData;", new Object[]{this, userName, curPage, pageSize, docId});
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The four strings must be written in the order onTransact reads them;
                    // swapping two writes would silently deliver, for example, curPage as
                    // userName.
                    data.writeString(userName);
                    data.writeString(curPage);
                    data.writeString(pageSize);
                    data.writeString(docId);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // The serving side writes 1 before a non-null result and 0 for null, so a 0
                    // yields null without reading any further.
                    if (reply.readInt() != 0) {
                        searchPatientListAllOutData = SearchPatientListAllOutData.CREATOR.createFromParcel(reply);
                    } else {
                        searchPatientListAllOutData = null;
                    }
                    return searchPatientListAllOutData;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public IBinder asBinder() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this});
            }
            return this;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself; this is what lets asInterface skip the proxy when caller and server
            // share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static SearchAidlInterface asInterface(IBinder obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (SearchAidlInterface) ipChange.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/taobao/selvodor/dr/search/SearchAidlInterface;", new Object[]{obj});
            } else if (obj == null) {
                return null;
            } else {
                // A matching local interface means the binder lives in this process, and it is
                // returned directly with no parceling. A remote binder gives null here and is
                // wrapped in a Proxy.
                IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
                if (localInterface == null || !(localInterface instanceof SearchAidlInterface)) {
                    return new Proxy(obj);
                }
                return (SearchAidlInterface) localInterface;
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onTransact.(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z", new Object[]{this, new Integer(code), data, reply, new Integer(flags)})).booleanValue();
            }
            String descriptor = DESCRIPTOR;
            String allInfo;
            SearchPatientListAllOutData result;
            switch (code) {
                case 1:
                    // Throws before any argument is read if the request's leading token is not
                    // DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    allInfo = getAllInfo();
                    // The exception header must come before the payload because Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeString(allInfo);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String userName = data.readString();
                    String curPage = data.readString();
                    String pageSize = data.readString();
                    String docId = data.readString();
                    result = getData(userName, curPage, pageSize, docId);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The flags value 1 is not consulted by
                        // SearchPatientListAllOutData.writeToParcel.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Replies with the descriptor without checking a token or calling any interface
                // method.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static Object ipc$super(SearchAidlInterface.Stub stub, String name, Object... args) {
            try {
                // Dispatches on the hash of the requested name. The one handled hash calls
                // super$onTransact, unboxing args as int, Parcel, Parcel and int, and boxes the
                // boolean result. Any other name throws InstantReloadException, which reports the
                // name and its hash.
                switch (name.hashCode()) {
                    case 94517172:
                        return new Boolean(stub.super$onTransact(((Number) args[0]).intValue(), (Parcel) args[1], (Parcel) args[2], ((Number) args[3]).intValue()));
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/selvodor/dr/search/SearchAidlInterface$Stub"));
                }
            } catch (Throwable thrown) {
                // Any throwable, including that InstantReloadException or a RemoteException from
                // onTransact, is rethrown unchanged through rethrow$.
                throw rethrow$(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast to the type variable is unchecked and erased, so the original object is
            // thrown as is. This lets checked exceptions leave callers that do not declare them,
            // and the RuntimeException return type is never actually produced.
            throw (T) thrown;
        }

        private boolean super$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Gives the static ipc$super a route to Binder's onTransact, which a static method
            // cannot reach with super.
            return super.onTransact(code, data, reply, flags);
        }
    }

    String getAllInfo() throws RemoteException;

    SearchPatientListAllOutData getData(String userName, String curPage, String pageSize, String docId) throws RemoteException;
}
