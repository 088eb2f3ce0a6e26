// Stand-in for the Play Store's in-app billing service (the store is not on this host). It answers
// unpaid: nothing is owned and a purchase does not complete. Only a test's own call to setPaid(true)
// makes a purchase go through. A run registers it as the binder for BillingManager's bind intent.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

import app.billing.InAppBillingServiceStub;

public final class PlayStoreBillingService extends InAppBillingServiceStub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static boolean paid;
    private final ArrayList<String> owned = new ArrayList<>();

    /** For tests only: whether the user pays when a purchase is asked for. */
    public static void setPaid(boolean paid) {
        PlayStoreBillingService.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, Bundle query, Bundle extraParams) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (paid) {
            owned.add(sku);
            answer.putInt("RESPONSE_CODE", RESULT_OK);
        } else {
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        return answer;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, null, extraParams);
    }
}
