/*
 * Defines a Binder interface with one call, sendBundle, which carries an optional Bundle across
 * processes. Callers turn an IBinder into this interface through Stub.asInterface. That returns
 * the local object when it lives in the same process, and otherwise wraps the binder in Proxy2.
 * Proxy2 writes the descriptor, a presence flag and the bundle into a parcel and sends transaction
 * 1. Stub.onTransact then checks the descriptor, reads the same layout back and calls sendBundle
 * on the implementation.
 */
package com.dratefen.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
   void sendBundle(Bundle bundle) throws RemoteException;

   public abstract static class Stub extends Binder implements McsSdkService {
      public static McsSdkService getDefaultImpl() {
         return Proxy2.sDefaultImpl;
      }

      /**
       * Returns null for a null binder. A same-process object found under the descriptor is
       * returned directly, which skips parcel marshalling.
       */
      public static McsSdkService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.dratefen.aidl.IMcsSdkService");
            return (McsSdkService)(localInterface != null && localInterface instanceof McsSdkService ? (McsSdkService)localInterface : new Proxy2(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Code 1 is sendBundle. One other code replies with the descriptor string, and every
         // remaining code falls through to Binder's default handling.
         if (code != 1) {
            if (code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString("com.dratefen.aidl.IMcsSdkService");
               return true;
            }
         } else {
            data.enforceInterface("com.dratefen.aidl.IMcsSdkService");
            Bundle bundle;
            // A leading int of 0 marks a null bundle, matching the flag Proxy2 writes.
            if (data.readInt() != 0) {
               bundle = Bundle.CREATOR.createFromParcel(data);
            } else {
               bundle = null;
            }

            this.sendBundle(bundle);
            reply.writeNoException();
            return true;
         }
      }

      private static class Proxy2 implements McsSdkService {
         public static McsSdkService sDefaultImpl;
         private IBinder remote;

         Proxy2(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public void sendBundle(Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.dratefen.aidl.IMcsSdkService");
               if (bundle != null) {
                  data.writeInt(1);
                  bundle.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Fall back to the default implementation when the remote call is not handled
               if (this.remote.transact(1, data, reply, 0) || McsSdkService.Stub.getDefaultImpl() == null) {
                  // Rethrows any exception the remote side wrote into the reply.
                  reply.readException();
                  return;
               }

               McsSdkService.Stub.getDefaultImpl().sendBundle(bundle);
            } finally {
               // Both parcels are returned to the pool even when transact or the fallback throws.
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }
      }
   }
}
