/*
 * Sends each billing call across a binder and rebuilds the reply. Every method follows the same
 * order. It obtains a request parcel already stamped with the interface token and writes the
 * arguments in the exact order the remote side reads them. It then calls transactRemote with a
 * fixed transaction code, reads the result, and recycles the reply, which transactRemote hands
 * over to the caller.
 */
package app.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppBillingServiceProxy extends RemoteBinderBase implements InAppBillingService {
   /**
    * Package-private, so it is created from within this package, as asInterface does when the
    * binder has no local implementation.
    */
   InAppBillingServiceProxy(IBinder binder) {
      super(binder, "com.android.vending.billing.IInAppBillingService");
   }

   @Override
   public final int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
      Parcel data = this.obtainRequestParcel();
      data.writeInt(apiVersion);
      data.writeString(packageName);
      data.writeString(type);
      // The code selects the call on the remote side. Codes and argument order must stay in step
      // with the service, or the reply will be misread.
      Parcel reply = this.transactRemote(1, data);
      // transactRemote has already consumed the reply's exception header, so the next value is the
      // result.
      int result = reply.readInt();
      reply.recycle();
      return result;
   }

   @Override
   public final Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
      Parcel data = this.obtainRequestParcel();
      // A fixed version is sent instead of apiVersion.
      data.writeInt(3);
      data.writeString(packageName);
      data.writeString(type);
      // The bundle is written after the two strings; reordering these writes would shift every
      // field the remote side reads.
      ParcelUtils.write(data, skusBundle);
      Parcel reply = this.transactRemote(2, data);
      Bundle result = (Bundle)ParcelUtils.read(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final Bundle getPurchases(int apiVersion, String packageName, String type, Bundle query, Bundle extraParams) throws RemoteException {
      Parcel data = this.obtainRequestParcel();
      // Version 10 is sent here whatever apiVersion the caller passes, and the call goes out under
      // code 901.
      data.writeInt(10);
      data.writeString(packageName);
      data.writeString(type);
      ParcelUtils.write(data, query);
      ParcelUtils.write(data, extraParams);
      Parcel reply = this.transactRemote(901, data);
      Bundle result = (Bundle)ParcelUtils.read(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
      Parcel data = this.obtainRequestParcel();
      data.writeInt(3);
      data.writeString(packageName);
      data.writeString(sku);
      data.writeString(type);
      // The last string is always sent as null.
      data.writeString((String)null);
      Parcel reply = this.transactRemote(3, data);
      Bundle result = (Bundle)ParcelUtils.read(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final Bundle getPurchaseHistory(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException {
      Parcel data = this.obtainRequestParcel();
      data.writeInt(apiVersion);
      data.writeString(packageName);
      data.writeString(sku);
      data.writeString(type);
      // As in getBuyIntent, a null takes the place of developerPayload, but here apiVersion is
      // passed through unchanged.
      data.writeString((String)null);
      ParcelUtils.write(data, extraParams);
      Parcel reply = this.transactRemote(8, data);
      Bundle result = (Bundle)ParcelUtils.read(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }
}
