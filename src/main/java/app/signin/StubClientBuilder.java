/*
 * Client builder whose buildClient never returns a client: it casts the options and then always
 * throws.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class StubClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(
            Context context, Looper looper, ClientSettings clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // A non-null options value of another type makes this cast throw ClassCastException first.
        com.google.android.gms.signin.zac weOptions = (com.google.android.gms.signin.zac) options;
        // Throwing null raises NullPointerException.
        throw null;
    }
}
