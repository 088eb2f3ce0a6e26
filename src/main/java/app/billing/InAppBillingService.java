/*
 * Declares the remote calls of an in-app billing service as an IInterface, so the same contract
 * can be met by a local implementation or by a binder proxy. Every call takes an API version and
 * the caller's package name, and may throw RemoteException.
 */
package app.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface {
   int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

   Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

   Bundle getPurchases(int apiVersion, String packageName, String type, Bundle query, Bundle extraParams) throws RemoteException;

   Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

   Bundle getPurchaseHistory(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;
}
