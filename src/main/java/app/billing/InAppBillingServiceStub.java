/*
 * Turns a raw IBinder into an InAppBillingService. A null binder gives null, and a binder with a
 * local implementation registered under the billing descriptor is returned as it is. Any other
 * binder is wrapped in a proxy that marshals calls across processes.
 */
package app.billing;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppBillingServiceStub extends BinderStubBase implements InAppBillingService {
   public static InAppBillingService asInterface(IBinder binder) {
      InAppBillingService service;
      if (binder == null) {
         service = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
         if (local instanceof InAppBillingService) {
            service = (InAppBillingService)local;
         } else {
            service = new InAppBillingServiceProxy(binder);
         }
      }

      return service;
   }
}
