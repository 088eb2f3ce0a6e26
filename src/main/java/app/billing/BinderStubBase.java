package app.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The service side of the billing binder: it answers queryLocalInterface with itself, so a caller
 * in the same process talks to it directly.
 */
public abstract class BinderStubBase extends Binder implements IInterface {
    protected BinderStubBase() {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
