package billing;

/**
 * What BillingManager reports about the remove-ads product.
 */
public interface BillingListener {
    void onPurchased();

    void onNotPurchased();

    void onConnectionFailed(int errorCode, String message);

    void onPurchasesRestored();

    void onBillingReady();
}
