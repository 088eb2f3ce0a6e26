/*
 * Holds the binder and the interface token for the billing proxy, and supplies the two steps every
 * proxy call makes. The first is a request parcel stamped with the token, and the second is a
 * transaction that returns the reply for the caller to read and recycle.
 */
package app.billing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderBase implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   // The given descriptor is ignored; the billing service descriptor is always used.
   protected RemoteBinderBase(IBinder binder, String ignoredDescriptor) {
      this.binder = binder;
      this.descriptor = "com.android.vending.billing.IInAppBillingService";
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   protected final Parcel obtainRequestParcel() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   /**
    * The request parcel is recycled here in every case, so callers must not touch it afterwards.
    * The reply is recycled only when a RuntimeException escapes; otherwise it passes to the
    * caller.
    */
   protected final Parcel transactRemote(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.binder.transact(code, data, reply, 0);
         // Rethrows any exception the remote side wrote into the reply and moves the read position
         // past that header.
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }
}
