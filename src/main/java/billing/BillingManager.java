/*
 * Binds to the store's billing service in the constructor and waits for onServiceConnected. That
 * callback checks in-app support for API version 3, marks the manager initialized, reports an
 * owned product as restored and then reports readiness. purchase works only once initialized and
 * reports its outcome to the listener. release unbinds at most once and clears the state, and a
 * disconnect clears it too, so isInitialized stays false until the service connects again.
 */
package billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

import app.billing.InAppBillingService;
import app.billing.InAppBillingServiceStub;

/**
 * Buys one non-consumable product, through the store's billing service. It binds to the service
 * when made, is initialized once the service answers that in-app billing is supported, and reports
 * every result to its listener.
 */
public final class BillingManager {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String STORE_PACKAGE = "com.android.vending";
    private static final int API_VERSION = 3;
    private static final String TYPE_INAPP = "inapp";
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final Context context;
    private final String licenceKey;
    private final String productId;
    private final BillingListener listener;
    private InAppBillingService service;
    private boolean bound;
    private boolean initialized;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = InAppBillingServiceStub.asInterface(binder);
            if (service == null) {
                listener.onConnectionFailed(3, "Billing service unavailable");
                return;
            }
            try {
                int supported = service.isBillingSupported(API_VERSION, context.getPackageName(), TYPE_INAPP);
                if (supported != RESULT_OK) {
                    listener.onConnectionFailed(supported, "In-app billing not supported");
                    return;
                }
                // Set before isOwned and the listener calls, so a listener that checks
                // isInitialized inside onPurchasesRestored or onBillingReady already sees true.
                initialized = true;
                // An owned product is reported before onBillingReady, so listeners know the
                // ownership state when they are told billing is ready.
                if (isOwned()) {
                    listener.onPurchasesRestored();
                }
                listener.onBillingReady();
            } catch (RemoteException e) {
                listener.onConnectionFailed(6, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            initialized = false;
        }
    };

    public BillingManager(Context context, String licenceKey, String productId, BillingListener listener) {
        this.context = context;
        this.licenceKey = licenceKey;
        this.productId = productId;
        this.listener = listener;
        // The explicit package makes the intent resolve only to the store's service.
        Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        // A false result means no connection will come, so the failure is reported at once.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onConnectionFailed(3, "Billing service unavailable");
        }
    }

    public boolean isInitialized() {
        return initialized && service != null;
    }

    /** Asks the store to sell the product; the listener hears whether it is owned afterwards. */
    public void purchase() {
        if (!isInitialized()) {
            return;
        }
        try {
            Bundle answer = service.getBuyIntent(API_VERSION, context.getPackageName(), productId, TYPE_INAPP, null);
            // A null bundle or a missing RESPONSE_CODE counts as code 6.
            int code = answer == null ? 6 : answer.getInt("RESPONSE_CODE", 6);
            // Success needs both an OK or already-owned code and the product in the purchase list:
            // code 7 with the product listed gives onPurchased, while code 0 without it gives
            // onNotPurchased.
            if ((code == RESULT_OK || code == RESULT_ITEM_ALREADY_OWNED) && isOwned()) {
                listener.onPurchased();
            } else {
                listener.onNotPurchased();
            }
        } catch (RemoteException e) {
            listener.onConnectionFailed(6, String.valueOf(e.getMessage()));
        }
    }

    private boolean isOwned() throws RemoteException {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), TYPE_INAPP, null, null);
        ArrayList<String> items = owned == null ? null : owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        // A null bundle or list counts as not owned.
        return items != null && items.contains(productId);
    }

    public void release() {
        // The bound flag makes a second release skip unbindService, which throws for a connection
        // that is no longer bound.
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        service = null;
        initialized = false;
    }
}
