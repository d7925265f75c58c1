/*
 * Defines a Binder interface with two calls: a version string and a patient search that takes four
 * strings. An abstract stub decodes incoming transactions and dispatches them to those calls. A
 * service subclasses the stub, implements both methods and returns it from onBind. Because the
 * stub registers itself under its descriptor, local lookups get the object directly. A client must
 * send code 1 or 2 and write the descriptor token first; for code 2 it then writes the four
 * strings in parameter order.
 */
package com.taobao.alijk.dr.search;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface SearchAidlInterface extends IInterface {

    String getVersion()throws RemoteException;
    SearchPatientResultData searchPatients(String s, String s1, String s2, String s3)throws RemoteException;

    public static abstract class SearchAidlStub extends Binder implements SearchAidlInterface{


        /**
         * Interface token checked by enforceInterface and returned for INTERFACE_TRANSACTION, so
         * callers must write exactly this string.
         */
        private static final String DESCRIPTOR = "com.taobao.alijk.dr.search.SearchAidlInterface";

        public SearchAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code){
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    final String _result = getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the client wrote them and map positionally
                    // onto searchPatients(s, s1, s2, s3).
                    final SearchPatientResultData _result1 = this.searchPatients(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    // A leading int tells the reader whether a result follows: 1 then the
                    // parcelled result, or 0 and nothing more when the search returned null.
                    if ((_result1 != null)) {
                        reply.writeInt(1);
                        _result1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            // Any other transaction code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    }
}
